package com.syledor.tapatalkpro.bean;

import java.io.Serializable;

/**
 * A row of the forum list, carried in update_forum_list events.
 */
public class ForumListItem implements Serializable {
}
