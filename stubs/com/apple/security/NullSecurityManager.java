// Stand-in for the security framework's NullSecurityManager: a security manager that permits everything.
package com.apple.security;

import java.security.Permission;

public class NullSecurityManager extends SecurityManager {

    public void checkPermission(Permission permission) {
    }

    public void checkPermission(Permission permission, Object context) {
    }
}
