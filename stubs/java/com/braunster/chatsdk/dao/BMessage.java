/*
 * Stand-in for the chat SDK's message entity, which is not served. The app only hands it on in
 * events, so no member is needed.
 */
package com.braunster.chatsdk.dao;

public class BMessage {
}
