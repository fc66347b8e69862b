/*
 * A static, app-wide Bundle slot that stays null until something assigns it.
 */
package app.iconpack.ads;

import android.os.Bundle;

public class AdExtras {

    public static Bundle extras;

}
