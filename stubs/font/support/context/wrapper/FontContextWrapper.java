package font.support.context.wrapper;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * Stand-in for the font library that gives the app's views the app font. The first commit ships
 * no font file, so this plain wrapper only hands the context on.
 */
public class FontContextWrapper extends ContextWrapper {
    private FontContextWrapper(Context base) {
        super(base);
    }

    public static Context wrap(Context base) {
        return new FontContextWrapper(base);
    }
}
