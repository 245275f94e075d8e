package app.settings;

import java.util.ArrayList;

public class ListHolder {

    public ListHolder() {

        // Both lists are created and discarded; the constructor has no effect.
        new ArrayList<String>();
        new ArrayList<String>();
    }
}
