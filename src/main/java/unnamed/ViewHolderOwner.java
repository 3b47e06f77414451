package unnamed;

import android.view.View;

/** Owner of a view holder: its controller gets each view the holder's actions are given. */
public final class ViewHolderOwner {
    public interface Controller {
        void dispatch(View view);
    }

    public Controller controller;
}
