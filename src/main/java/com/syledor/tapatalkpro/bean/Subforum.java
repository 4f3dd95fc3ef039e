package com.syledor.tapatalkpro.bean;

import java.io.Serializable;

/**
 * A subforum of a forum, carried in get_forum and get_category_subforum events.
 */
public class Subforum implements Serializable {
}
