/* Stand-in for the Umeng update SDK's update description (not served by any registry): the
 * stand-in never finds an update, so no instance is ever made and it carries nothing. */
package com.umeng.update;

/**
 * The Umeng SDK's UpdateResponse carries the new version's details, such as its update log; this
 * stub's is empty.
 */
public class UpdateResponse {
}
