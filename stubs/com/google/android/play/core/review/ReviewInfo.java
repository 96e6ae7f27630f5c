// Stand-in for Play's ReviewInfo: the opaque token of a requested review flow.
package com.google.android.play.core.review;

public class ReviewInfo {
}
