/*
 * Holds a permission name string in a nested permission class.
 */
package com.velnenor.theme.example;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.jiminbtskeyboard.app111.permission.C2D_MESSAGE";
    }
}
