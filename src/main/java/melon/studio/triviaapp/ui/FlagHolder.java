/*
 * Mutable boolean holder, false until setFlag is called.
 */
package melon.studio.triviaapp.ui;

public class FlagHolder {
    private boolean flag;

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public boolean getFlag() {
        return flag;
    }
}
