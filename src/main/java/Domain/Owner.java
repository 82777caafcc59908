/*
 * Marks who holds a cell, a board or the turn: nobody, X or O.
 */
package Domain;

public enum Owner {

    NONE,
    HAS_X,
    HAS_O,
}
