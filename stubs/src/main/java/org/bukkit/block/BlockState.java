// Stand-in for the Bukkit API: the state of a plain block, which holds nothing here.
package org.bukkit.block;

public class BlockState {
}
