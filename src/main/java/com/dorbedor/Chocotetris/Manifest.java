package com.dorbedor.Chocotetris;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  public static final class permission {
    /**
     * Generated permission name built from the package name; it is regenerated, not edited.
     */
    public static final String C2D_MESSAGE="com.dorbedor.Chocotetris.permission.C2D_MESSAGE";
  }
}
