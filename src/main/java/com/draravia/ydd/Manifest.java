/*
 * Holds the names of the app's custom permissions as string constants under Manifest.permission,
 * so code can refer to them by constant instead of by literal. Six share one package
 * ".permission." prefix, while MESSAGE has an extra push segment before it.
 */
package com.draravia.ydd;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.fruitgarden.v2.ydd.permission.C2D_MESSAGE";
        public static final String MESSAGE = "com.fruitgarden.v2.ydd.push.permission.MESSAGE";
        public static final String MIPUSH_RECEIVE = "com.fruitgarden.v2.ydd.permission.MIPUSH_RECEIVE";
        public static final String PROCESS_PUSH_MSG = "com.fruitgarden.v2.ydd.permission.PROCESS_PUSH_MSG";
        public static final String PUSH_PROVIDER = "com.fruitgarden.v2.ydd.permission.PUSH_PROVIDER";
        public static final String PUSH_WRITE_PROVIDER = "com.fruitgarden.v2.ydd.permission.PUSH_WRITE_PROVIDER";
        public static final String RECEIVE_MSG = "com.fruitgarden.v2.ydd.permission.RECEIVE_MSG";
    }
}
