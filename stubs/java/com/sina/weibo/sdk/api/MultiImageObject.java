/*
 * Stand-in for the Weibo SDK's MultiImageObject: a several-image part of a Weibo share (the app
 * creates one but never fills or sends it).
 */
package com.sina.weibo.sdk.api;

public class MultiImageObject {
}
