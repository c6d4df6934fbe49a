package cn.com.syrevan.electricityheadline;

public final class Manifest {

    /**
     * Permission names declared by this app. The push permission is prefixed with the application
     * id.
     */
    public static final class permission {
        /**
         * The name of the push permission.
         */
        public static final String MIPUSH_RECEIVE = "cn.com.syrevan.environment.permission.MIPUSH_RECEIVE";
    }
}
