/*
 * One role change; the service forwards arrays of these to listeners as lists.
 */
package com.synevel.maxme;

public class RoleArguments {
    public String mUid; //角色变化的用户
    public String mFromUid; //发起方（主持人或自己）
    public Role mRole;
}
