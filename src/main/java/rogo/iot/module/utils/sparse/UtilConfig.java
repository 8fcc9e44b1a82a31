package rogo.iot.module.utils.sparse;

public class UtilConfig {

    /**
     * Static and unsynchronized, so it is one process-wide setting; true by default.
     */
    static boolean sThrowExceptionForUpperArrayOutOfBounds = true;

    /**
     * Configure whether or not an exception should be thrown for upper array
     * out of bounds.
     */
    public static void setThrowExceptionForUpperArrayOutOfBounds(boolean check) {
        sThrowExceptionForUpperArrayOutOfBounds = check;
    }
}
