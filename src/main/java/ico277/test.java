/*
 * Runs a Bukkit plugin that prints console notices on start and stop, sets up configuration
 * defaults, rewrites join messages from a stored template, and registers eight inner command
 * executors. The executors are non-static inner classes, so they share the outer config, server
 * and tellConsole. The welcome command writes into the same config object the join handler reads,
 * so its changes apply to the next join. Colour placeholders such as ${red} and ${gold} are turned
 * into chat colour codes by the same chain of replace calls wherever a message is shown.
 */
package ico277;

import java.util.ArrayList;
import java.util.StringJoiner;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class test extends JavaPlugin implements Listener {
	/**
	 * Fetched once when the plugin object is built, so every handler and command reads and writes
	 * one shared configuration object.
	 */
	FileConfiguration config = this.getConfig();
	String PluginName = this.getName();
	ArrayList<String> godmode = new ArrayList<String>();
	Server server = getServer();
	/**
	 * Stays false until onEnable reads debug.enable; it decides whether the death handler sends
	 * any messages.
	 */
	boolean debug = false;
	
	/**
	 * Compares the type without regard to case, so "WARN" and "warn" behave the same; any type
	 * other than warn or info prints nothing. For example, ("ready", "Info") prints "[<plugin
	 * name>] [INFO] ready" with a yellow tag and white text.
	 */
	public void tellConsole(String message, String Type) {
		String type = Type.toLowerCase();
		
		if (type.equals("warn")) {
			Bukkit.getConsoleSender().sendMessage("["+PluginName+"] "+ChatColor.RED + "[WARN] " + ChatColor.WHITE + message);
		} else if (type.equals("info")) {
			Bukkit.getConsoleSender().sendMessage("["+PluginName+"] "+ChatColor.YELLOW + "[INFO] " + ChatColor.WHITE + message);
		}
	}

	@Override
	public void onDisable() {
		tellConsole("shutting down", "warn");
		// Writes the in-memory config to disk, including any values changed through /welcome since
		// startup.
		this.saveConfig();
	}
	
	@Override
	public void onEnable() {
		tellConsole("Started up", "warn");
		// Each of these command names must be declared in the plugin's descriptor, because
		// getCommand returns null for an undeclared name and setExecutor would then throw.
		this.getCommand("test").setExecutor(new CommandTest());
		this.getCommand("gm").setExecutor(new CommandGm());
		this.getCommand("bc").setExecutor(new CommandBc());
		this.getCommand("welcome").setExecutor(new CommandWelcome());
		
		this.getCommand("damage").setExecutor(new CommandDamage());
		this.getCommand("pluginreload").setExecutor(new CommandPluginReload());
		this.getCommand("sudo").setExecutor(new CommandSudo());
		this.getCommand("msg").setExecutor(new CommandMsg());
		
		
		// Registers the @EventHandler methods of this class, which handle join and death events.
		getServer().getPluginManager().registerEvents(this, this);
		
		// addDefault together with copyDefaults(true) fills in missing keys and keeps values
		// already in the file; saving here writes those defaults out on first run.
		config.addDefault("debug.enable", false);
		
		config.addDefault("chat.welcome.enable", true);
		config.addDefault("chat.welcome.message", "${yellow}${player} joined the server!!!");
		
		config.options().copyDefaults(true);
		this.saveConfig();
		
		// Read only once per enable, so a later change to debug.enable takes effect only after the
		// plugin is enabled again.
		debug = config.getBoolean("debug.enable");
	}
	
	//Events
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event) {
		Player player = event.getPlayer();
		
		// Read on every join, so a change made through /welcome applies to the next player who
		// joins without a reload.
		boolean enable = config.getBoolean("chat.welcome.enable");
		
		if (enable){
			// ${player} is replaced last, so a display name containing placeholder text is not
			// expanded. For example, "${yellow}${player} joined the server!!!" for a player shown
			// as Alex becomes the yellow code followed by "Alex joined the server!!!".
			String message = config.getString("chat.welcome.message").replace("${red}", ChatColor.RED + "").replace("${yellow}", ChatColor.YELLOW + "").replace("${blue}", ChatColor.BLUE + "").replace("${reset}", ChatColor.RESET + "").replace("${dark red}", ChatColor.DARK_RED + "").replace("${gold}", ChatColor.GOLD + "").replace("${player}", player.getDisplayName());
			event.setJoinMessage(message);
		}
	}
	
	// The killer is null when the entity was not killed by a player; such failures are ignored.
	@EventHandler
	public void onEntityDeath(EntityDeathEvent event) {
		if (debug) {
			try {
				Player player = event.getEntity().getKiller();
				String EntityName = event.getEntity().getName();
				String EntityTypeName = event.getEntityType().name();
				
				// The type name is lower-cased before the comparison, so the player branch is
				// chosen only when the dead entity is a player.
				if (EntityTypeName.toLowerCase().equals("player")) {
					player.sendMessage("You killed the player "+EntityName);
				} else {
					player.sendMessage("You killed "+EntityName);
				}
			} catch (Exception e) {}
		}
	}
	
	
	
	/**
	 * Echoes each argument on its own line, then all of them joined by spaces, then how many there
	 * were; for args ["a", "b"] the sender sees "a", "b", "a b", "2". Senders that are not players
	 * get no reply.
	 */
	public class CommandTest implements CommandExecutor {
			@Override
			public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
				if (sender instanceof Player) {
					Player player = (Player) sender;
					StringJoiner joiner = new StringJoiner(" ");
					
					for(int i = 0; i < args.length; i++) {
						joiner.add(args[i]);
						player.sendMessage(args[i]);
					}

					player.sendMessage(joiner.toString());
					player.sendMessage(args.length+"");
				}
				// Returning true tells Bukkit the command was handled, so it shows no usage text;
				// every executor here returns true on all paths.
				return true;
			}
	}
	
	/**
	 * Lets an operator set their own game mode with 0 (survival), 1 (creative), 2 (adventure) or 3
	 * (spectator); only the first argument is read.
	 */
	public class CommandGm implements CommandExecutor {
		@Override
		public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
			if (sender instanceof Player) {
				Player player = (Player) sender;
				if (player.isOp()) {
					if (args.length >= 1){
						if(args[0].equals("1")) {
							player.setGameMode(GameMode.CREATIVE);
							player.sendMessage("Your gamemode has been updated to Creative 'cause u gae!");
						} else if(args[0].equals("0")) {
							player.setGameMode(GameMode.SURVIVAL);
							player.sendMessage("Your gamemode has been updated to Survival 'cause u gae!");
						} else if(args[0].equals("2")) {
							player.setGameMode(GameMode.ADVENTURE);
							player.sendMessage("Your gamemode has been updated to Adventure 'cause u gae!");
						} else if(args[0].equals("3")) {
							player.setGameMode(GameMode.SPECTATOR);
							player.sendMessage("Your gamemode has been updated to Spectator 'cause u gae!");
						} else {
							player.sendMessage(ChatColor.DARK_RED + "You need to specify a valid gamemode!");
						}	
					} else {
						player.sendMessage(ChatColor.DARK_RED + "You need to specify a valid gamemode!");
					}
					
				} else {
					player.sendMessage(ChatColor.DARK_RED + "You do not have enough permission for this command!");
				}
			}
			return true;
		}
	}
	
	/**
	 * Joins all arguments with spaces, expands the colour placeholders, and sends the result to
	 * every player with a gold-and-red BROADCAST prefix. ${player} is not expanded here.
	 */
	public class CommandBc implements CommandExecutor {
		@Override
		public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
			if (sender instanceof Player) {
				Player player = (Player) sender;
				if(player.isOp()) {
					StringJoiner joiner = new StringJoiner(" ");
						
					for (int i = 0; i < args.length; i++) {
						joiner.add(args[i]);
					}
					String message = joiner.toString().replace("${red}", ChatColor.RED + "").replace("${yellow}", ChatColor.YELLOW + "").replace("${blue}", ChatColor.BLUE + "").replace("${reset}", ChatColor.RESET + "").replace("${dark red}", ChatColor.DARK_RED + "").replace("${gold}", ChatColor.GOLD + "");
					
					
					
					Bukkit.broadcastMessage(ChatColor.GOLD + "["+ChatColor.DARK_RED + "BROADCAST" +ChatColor.GOLD + "] "+ChatColor.RESET + message);
				}else{
					player.sendMessage(ChatColor.DARK_RED + "You do not have enough permission for this command!");
				}
				
			}
			return true;
		}
	}
	
	/**
	 * With three or more arguments it handles "message set <text>" and "message enable
	 * <true|false>"; with exactly one it handles "message" (show the current text) and "help". Any
	 * other argument count produces no reply.
	 */
	public class CommandWelcome implements CommandExecutor {
		@Override
		public boolean onCommand (CommandSender sender, Command command, String label, String[] args) {
			if (sender instanceof Player) {
				Player player = (Player) sender;
				if(player.isOp()) {
					if (args.length > 2) {
						if(args[0].toLowerCase().equals("message") && args[1].toLowerCase().equals("set")) {
							StringJoiner joiner = new StringJoiner(" ");
								
							for (int i = 2; i < args.length; i++) {
								joiner.add(args[i]);
							}
							// The raw text with placeholders is what gets stored, so the join
							// handler can expand ${player} for each joining player; the coloured
							// copy, using the sender's own name, is only a preview.
							String message = joiner.toString();
							String coloredMessage = joiner.toString().replace("${red}", ChatColor.RED + "").replace("${yellow}", ChatColor.YELLOW + "").replace("${blue}", ChatColor.BLUE + "").replace("${reset}", ChatColor.RESET + "").replace("${dark red}", ChatColor.DARK_RED + "").replace("${gold}", ChatColor.GOLD + "").replace("${player}", player.getDisplayName());
							
							config.set("chat.welcome.message", message);
							saveConfig();
							
							player.sendMessage("Set the Welcome message to: "+coloredMessage);
						} else if(args[0].toLowerCase().equals("message") && args[1].toLowerCase().equals("enable")) {
							// Matched without regard to case, so "TRUE" and "False" work; only the
							// third argument is read.
							if (args[2].toLowerCase().equals("true")) {
								config.set("chat.welcome.enable", true);
								saveConfig();
								
								player.sendMessage("Enabled the welcome message");
							} else if (args[2].toLowerCase().equals("false")) {
								config.set("chat.welcome.enable", false);
								saveConfig();
								
								player.sendMessage("Disabled the welcome message");
							} else {
								player.sendMessage("You need to specify if the welcome message should be enabled (true) or disabled (false)!");
							}
						}
					} else if (args.length == 1) {
						if(args[0].toLowerCase().equals("message")) {
							String message = config.getString("chat.welcome.message");
							String coloredMessage = message.replace("${red}", ChatColor.RED + "").replace("${yellow}", ChatColor.YELLOW + "").replace("${blue}", ChatColor.BLUE + "").replace("${reset}", ChatColor.RESET + "").replace("${dark red}", ChatColor.DARK_RED + "").replace("${gold}", ChatColor.GOLD + "").replace("${player}", player.getDisplayName());
							player.sendMessage("The Welcome message: "+coloredMessage);
						} else if(args[0].toLowerCase().equals("help")) {
							// The help text is one string containing newlines, sent with a single
							// sendMessage call.
							String message = ChatColor.GOLD + "----------" +ChatColor.DARK_RED + "Welcome command" + ChatColor.GOLD + "----------" + ChatColor.RESET+"\n"+
											 ChatColor.GOLD + "message: "+ ChatColor.WHITE+"\n   set: /welcome message set <welcome message here>\n   enable: /welcome message enable <true/false> \n"+
											 ChatColor.GOLD + "test3: " + ChatColor.WHITE+"test4\n";
							player.sendMessage(message);
						}
					}
				}
			}
			
			return true;
		}
	}
	
	/**
	 * Takes an amount and a player name, in that order. The amount is parsed before the lookup, so
	 * an invalid number is reported even when the named player is offline.
	 */
	public class CommandDamage implements CommandExecutor {
		@Override
		public boolean onCommand (CommandSender sender, Command command, String label, String[] args) {
			if (sender instanceof Player){
				Player player = (Player) sender;
				
				if(player.isOp()) {
					if (args.length >= 2) {
						try {
							int damageAmount = Integer.parseInt(args[0]);
							Player target = getServer().getPlayer(args[1]);
							
							if (target == null) {
								tellConsole("gay", "warn");
								player.sendMessage(ChatColor.DARK_RED + "That player is not online!");
							} else {
								tellConsole(target.getName() + " penis", "warn");
								target.damage(damageAmount);
							}
							
							// Logged after the lookup, whether or not a target was found.
							tellConsole(damageAmount+"", "warn");
						} catch (NumberFormatException err) {
							player.sendMessage(ChatColor.DARK_RED + "You need to provide a valid number!");
						}
						
					}
				}
			}
			return true;
		}
	}
	
	/**
	 * Accepts zero or one argument as a plugin name and restarts that plugin by disabling and then
	 * enabling it.
	 */
	public class CommandPluginReload implements CommandExecutor {
		@Override
		public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
			if (sender instanceof Player){
				Player player = (Player) sender;
				
				if(player.isOp()) {
					if (args.length <=1){
						StringJoiner joiner = new StringJoiner(" ");
						for (int i =0; i<args.length;i++){
							joiner.add(args[i]);
						}
						
						String PluginName = joiner.toString();
						
						// getPlugin returns null for a name that matches no loaded plugin, and in
						// that case nothing is done.
						Plugin plugin = server.getPluginManager().getPlugin(PluginName);
						if (plugin != null) {
							// Disabling and then enabling runs the plugin's onDisable and onEnable
							// again; giving this plugin's own name re-reads debug.enable.
							server.getPluginManager().disablePlugin(plugin);
							server.getPluginManager().enablePlugin(plugin);
						}
					}
			   }
			}
			return true;
		}
	}
	
	/**
	 * Makes an online player run a command or send chat, using all arguments after the player's
	 * name joined by spaces.
	 */
	public class CommandSudo implements CommandExecutor {
		@Override
		public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
			if (sender instanceof Player) {
				Player player = (Player) sender;
				
				if (player.isOp()) {
					if (args.length >= 2) {
						Player target = server.getPlayer(args[0]);
						
						if (target != null) {
							StringJoiner joiner = new StringJoiner(" ");
							for(int i = 1; i < args.length; i++) {
								joiner.add(args[i]);
							}
							String arg = joiner.toString();
							
							// "/..." runs a command, "c:..." or plain text is sent as chat
							if (arg.startsWith("/")) {
								// The leading slash is removed because performCommand takes the
								// command text without it; "/spawn" runs "spawn".
								target.performCommand(arg.substring(1));
							} else if (arg.startsWith("c:")) {
								// Only the two-character prefix is removed, so "c:hello" is sent
								// as "hello".
								target.chat(arg.substring(2));
							} else {
								target.chat(arg);
							}
						}
					}
				} else {
					player.sendMessage(ChatColor.DARK_RED + "You do not have enough permission for this command!");
				}
			}
			return true;
		}
	}
	
	/**
	 * Sends a private message from any player, with no operator check: the sender sees "[me =>
	 * target] text" and the target sees "[sender => me] text".
	 */
	public class CommandMsg implements CommandExecutor {
		@Override
		public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
			if (sender instanceof Player) {
				Player player = (Player) sender;
				
				if (args.length >= 2) {
					Player target = server.getPlayer(args[0]);
					// Both strings are assigned only when the target is online; nothing is sent
					// otherwise.
					String msgMessageMe, msgMessage;
					
					if (target != null) {
						StringJoiner joiner = new StringJoiner(" ");
						for(int i = 1; i < args.length; i++) {
							joiner.add(args[i]);
						}
						String message = joiner.toString();
						msgMessageMe = ChatColor.GOLD + "["+ChatColor.GREEN+"me"+ChatColor.GOLD+" => "+ChatColor.GREEN+target.getDisplayName()+ChatColor.GOLD+"] " + message;
						msgMessage = ChatColor.GOLD + "["+ChatColor.GREEN+player.getDisplayName()+ChatColor.GOLD+" => "+ChatColor.GREEN+"me"+ChatColor.GOLD+"] " + message;
						
						player.sendMessage(msgMessageMe);
						target.sendMessage(msgMessage);
					}
				}
			}
			return true;
		}
	}
}
