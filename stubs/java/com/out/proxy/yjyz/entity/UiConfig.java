// Stand-in for the carrier one-click login SDK (not served by any registry): a built page look.
package com.out.proxy.yjyz.entity;

public class UiConfig {
}
