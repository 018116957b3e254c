// Host example, a stand-in for the game itself: loads the mods on the class path, makes a server and a
// client player joined by the network, then runs commands (one a line) and prints what they show.
package host;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.function.Consumer;

import org.lwjgl.glfw.GLFW;

import com.mrcrayfish.obfuscate.client.event.PlayerModelEvent;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.client.renderer.entity.model.PlayerModel;
import net.minecraft.client.renderer.model.ModelRenderer;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.World;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import net.minecraftforge.fml.network.simple.SimpleChannel;

public class HostExample {
	public static final int GROUND_HEIGHT = 64;
	private final PrintStream out;
	public final ServerPlayerEntity server;
	public final ClientPlayerEntity client;
	/** The model as the last render left it. */
	public PlayerModel model = new PlayerModel();

	public HostExample(PrintStream out) throws Exception {
		this.out = out;
		ModLoader.loadMods();
		server = new ServerPlayerEntity(new World(false, GROUND_HEIGHT)) {
			// This prints action-bar messages, whereas the game's server player sends them to its
			// client.
			@Override
			public void func_146105_b(ITextComponent message, boolean actionBar) {
				if (actionBar)
					out.println("actionbar: " + message.func_150261_e());
			}
		};
		client = new ClientPlayerEntity(new World(true, GROUND_HEIGHT));
		Minecraft.func_71410_x().field_71439_g = client;
		Minecraft.func_71410_x().field_71462_r = null;
		SimpleChannel.joinedPlayer = server;
		command("y " + GROUND_HEIGHT);
	}

	public static void main(String[] args) throws Exception {
		HostExample host = new HostExample(System.out);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;)
			host.command(line.trim());
	}

	public void command(String line) {
		String[] words = line.split("\\s+");
		boolean on = words.length > 1 && words[1].equals("on");
		switch (words[0]) {
		case "press":
		case "release":
			int action = words[0].equals("press") ? GLFW.GLFW_PRESS : GLFW.GLFW_RELEASE;
			KeyBinding key = ClientRegistry.keyBindings.stream().filter(binding -> binding.func_151464_g().endsWith("." + words[1])).findFirst()
					.orElse(null);
			if (key == null)
				out.println("unknown key: " + words[1]);
			else
				MinecraftForge.EVENT_BUS.post(new InputEvent.KeyInputEvent(key.getKey().func_197937_c(), action));
			break;
		case "sprint":
			bothPlayers(player -> player.func_70052_a(3, on));
			break;
		case "sneak":
			bothPlayers(player -> player.func_70052_a(1, on));
			break;
		case "elytra":
			bothPlayers(player -> player.func_70052_a(7, on));
			break;
		case "fly":
			bothPlayers(player -> player.field_71075_bZ.field_75100_b = on);
			break;
		case "ride":
			bothPlayers(player -> {
				if (on)
					player.func_184220_m(new Entity(player.field_70170_p));
				else
					player.func_184210_p();
			});
			break;
		case "y":
			double y = Double.parseDouble(words[1]);
			bothPlayers(player -> {
				player.func_70107_b(0, y, 0);
				// Ground contact is set from the height alone here; the game works it out from
				// collision as the entity moves.
				player.field_70122_E = y <= GROUND_HEIGHT;
			});
			break;
		case "tick":
			bothPlayers(player -> {
				for (TickEvent.Phase phase : TickEvent.Phase.values())
					MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(phase, player));
			});
			break;
		case "render":
			model = new PlayerModel();
			MinecraftForge.EVENT_BUS.post(new PlayerModelEvent.SetupAngles.Post(client, model));
			print("head", model.field_78116_c);
			print("body", model.field_78115_e);
			print("right_arm", model.field_178723_h);
			print("left_arm", model.field_178724_i);
			break;
		case "":
			break;
		default:
			out.println("unknown command: " + line);
		}
	}

	private void bothPlayers(Consumer<PlayerEntity> action) {
		action.accept(server);
		action.accept(client);
	}

	private void print(String name, ModelRenderer part) {
		out.println(name + " rotation " + part.field_78795_f + " " + part.field_78796_g + " " + part.field_78808_h + " point "
				+ part.field_78800_c + " " + part.field_78797_d + " " + part.field_78798_e);
	}
}
