/*
 * Integer constants that tell a login request from a share request.
 */
package com.zenmero.en.base_module.manager.social;

@interface OperateType {
    int Login = 1;
    int Share = 2;
}
