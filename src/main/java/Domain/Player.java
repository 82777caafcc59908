/*
 * Tracks whose turn it is, X by default, plus a flag set only by the two-argument constructor or
 * its setter. changeTurn swaps X and O and leaves any other value, such as NONE, as it is.
 */
package Domain;

public class Player {

    private boolean artificialDumbness;
    /**
     * GameScreen reads this to decide who moves next.
     */
    private Owner turn;

    public Player() {
        setTurn(Owner.HAS_X);
    }

    public Player(Owner turn, boolean ai) {
        setTurn(turn);
        this.setArtificialDumbness(ai);
    }

    public boolean isArtificialDumbness() {
        return artificialDumbness;
    }

    public void setArtificialDumbness(boolean artificialDumbness) {
        this.artificialDumbness = artificialDumbness;
    }

    public Owner getTurn() {
        return turn;
    }

    public void setTurn(Owner turn) {
        this.turn = turn;
    }

    public void changeTurn() {
        if (getTurn() == Owner.HAS_X) {
            setTurn(Owner.HAS_O);
        } else if (getTurn() == Owner.HAS_O) {
            setTurn(Owner.HAS_X);
        }
    }
}
