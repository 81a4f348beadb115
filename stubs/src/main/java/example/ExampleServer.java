// Stand-in for the Bukkit API (stubs/), written from the calls of Obdevik: not Bukkit's own code.
package example;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;

/** Plays the server's part for Obdevik: reads players' actions from standard input, one a line (see README.md). */
public class ExampleServer {
	public static void main(String[] args) throws Exception {
		Server server = new Server(System.out::println);
		server.load(new File("plugins", "Obdevik"));
		World world = server.getWorld("world");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			String[] w = line.trim().split(" +");
			if (line.trim().isEmpty() || w[0].startsWith("#")) {
				continue;
			}
			System.out.println("> " + line.trim());
			if (w[0].equals("op")) {
				// Names are joined on first use: in this stub getPlayer makes any unknown name
				// join at 0 64 0 in "world", unlike Bukkit, where a name with no online player
				// gives null.
				server.getPlayer(w[1]).setOp(true);
			} else if (w[0].equals("wait")) {
				server.tick(Math.round(Double.parseDouble(w[1]) * 20));
			} else if (w[0].equals("sign")) {
				Block block = world.getBlockAt(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]));
				block.setType(Material.WALL_SIGN);
				String[] lines = Arrays.copyOf(line.trim().split(" +", 5)[4].split("\\|", -1), 4);
				for (int i = 0; i < 4; i++) {
					block.getState().setLine(i, lines[i] == null ? "" : lines[i]);
				}
			} else if (w[1].startsWith("/")) {
				server.dispatchCommand(server.getPlayer(w[0]), line.trim().substring(w[0].length()).trim().substring(1));
			} else if (w[1].equals("at")) {
				server.getPlayer(w[0]).walkTo(new Location(world, Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4])));
			} else if (w[1].equals("right") || w[1].equals("left")) {
				Block block = world.getBlockAt(Integer.parseInt(w[2]), Integer.parseInt(w[3]), Integer.parseInt(w[4]));
				server.click(server.getPlayer(w[0]), w[1].equals("left") ? Action.LEFT_CLICK_BLOCK : Action.RIGHT_CLICK_BLOCK, block);
			} else if (w[1].equals("hit") || w[1].equals("shoot")) {
				server.hit(server.getPlayer(w[0]), server.getPlayer(w[2]), w[1].equals("shoot"));
			} else if (w[1].equals("die")) {
				server.kill(server.getPlayer(w[0]));
			} else if (w[1].equals("quit")) {
				server.quit(server.getPlayer(w[0]));
			} else if (w[1].equals("look")) {
				Player player = server.getPlayer(w[0]);
				System.out.println(player.getName() + " at " + player.getLocation() + "; armour " + Arrays.toString(player.getInventory().getArmorContents())
						+ "; items " + Arrays.toString(player.getInventory().getContents()) + "; effects " + player.getActivePotionEffects());
			} else {
				System.out.println("unknown action: " + line.trim());
			}
		}
		server.stop();
	}
}
