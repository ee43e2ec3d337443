package com.synevel.maxme;

import java.util.ArrayList;

/**
 * Held by Member and RoleArguments to describe a room role.
 */
public class Role {
    public int mType;   // role type.
    public int mReason; // reason of role assigning.
    public long mUpdatedTime;   // last updated time.
    public ArrayList<String> mPermissions;  // permission list.
}
