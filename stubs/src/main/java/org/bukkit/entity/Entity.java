// Stand-in for the Bukkit API (stubs/), written from the calls of Obdevik: not Bukkit's own code.
package org.bukkit.entity;

/** Anything in a world that can strike or be struck. */
public class Entity {
}
