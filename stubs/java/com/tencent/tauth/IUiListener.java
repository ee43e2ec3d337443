// Stand-in for the QQ open SDK's com.tencent.tauth.IUiListener (not served by any registry): the app
// only passes null where one is taken.
package com.tencent.tauth;

public interface IUiListener {
}
