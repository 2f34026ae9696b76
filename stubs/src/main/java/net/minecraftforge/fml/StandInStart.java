// Stand-in for the host's start (Forge's launcher and a dedicated server with one player): loads the mods as Forge
// would, starts a server with one level and one player, and takes typed lines from standard input.
//
// Lines: "/<command>" runs a command as the player; "give <item> [count]" puts an item in the player's main hand;
// "use" uses it (held until done); "useon" uses it (or the empty hand) on the block or entity looked at; "break" breaks
// the block looked at; "turn <yaw> <pitch>" sets where the player looks; "move <x> <y> <z>" puts the player there;
// "sneak" toggles sneaking; "player <name>" joins a second player (or switches to one), who acts on later lines;
// "awaken" awakens the eaten fruit (the base mod's part); "ability <id>" uses an ability, unlocking and equipping it
// first; "abilities" lists them; "summon <entity>" spawns a mob in front of the player; "place <block>" sets a block
// there; "attack" hits the nearest living entity; "tick [n]" lets ticks pass; "look" prints the player's state;
// "quit". After each line the start prints what changed: messages, health, effects, unlocked abilities, entities near.
package net.minecraftforge.fml;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.dedicated.DedicatedServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.network.StandInPlayers;
import net.minecraftforge.registries.ForgeRegistries;

import xyz.pixelatedw.mineminenomi.ModMain;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.IDevilFruit;

public final class StandInStart {
    /** The packages scanned for the addon's @Mod class and its event subscribers. */
    public static final String ADDON_PACKAGE = "com.garrezo";
    private static final List<Throwable> LOADING_ERRORS = new ArrayList<>();
    private static ServerPlayer booted;

    private StandInStart() {
    }

    public static void main(String[] args) throws IOException {
        ServerPlayer player = boot();
        PrintStream out = System.out;
        for (Throwable error : loadingErrors()) {
            printError(error, out);
        }
        out.println("Started: " + player.m_36316_().getName() + " in " + player.m_9236_().m_46472_().m_135782_() + " at "
                + player.m_20183_().m_123344_() + ". Type a command (/...), give, use, useon, break, turn, move, sneak, player, awaken, ability, abilities, summon, place, attack, tick, look or quit.");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            line = line.strip();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            if (line.equals("quit") || line.equals("exit")) {
                break;
            }
            out.println("> " + line);
            player = run(player, line, out);
        }
        try {
            player.f_8924_.m_7570_(false);
        } catch (RuntimeException | Error e) {
            printError(e, out);
        }
    }

    /**
     * The host's part, once: the base mod, then the addon's @Mod class found in {@link #ADDON_PACKAGE}, loaded on a
     * dedicated server as Forge loads them; a server with its overworld started (a flat world's ground: grass at
     * y 64 and dirt under it, wherever nothing is set); one player (an operator) joined on it.
     * A mod that fails while loading, starting the server or joining the player is reported (see
     * {@link #loadingErrors()}) and the start goes on without the rest of that step. The mods load once per
     * process: later calls hand back the same player.
     */
    public static synchronized ServerPlayer boot() {
        if (booted != null) {
            return booted;
        }
        // Curios (an optional dependency of the addon) is present through its API's stand-in, so the addon's Curios paths run.
        StandInModLoader loader = StandInModLoader.begin(Dist.DEDICATED_SERVER, "minecraft", "forge", "curios").keepGoingAfterErrors();
        loader.loadMod(ModMain.class, "xyz.pixelatedw");
        for (Class<?> mod : StandInModLoader.findMods(StandInStart.class.getClassLoader(), ADDON_PACKAGE)) {
            loader.loadMod(mod, ADDON_PACKAGE);
        }
        loader.finishLoading();
        LOADING_ERRORS.addAll(loader.getErrors());

        DedicatedServer server = new DedicatedServer();
        try {
            if (!server.m_7038_()) {
                throw new IllegalStateException("A listener cancelled the server's start");
            }
        } catch (RuntimeException | Error e) {
            LOADING_ERRORS.add(new RuntimeException("The server failed to start", e));
        }
        ServerLevel level = server.m_129783_();
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes("Player".getBytes(StandardCharsets.UTF_8)), "Player");
        server.m_6846_().m_5749_(profile);
        ServerPlayer player = new ServerPlayer(server, level, profile);
        StandInPlayers.setClientPlayer(() -> server.m_6846_().m_11259_(profile.getId()));
        try {
            server.m_6846_().placeNewPlayer(player);
        } catch (RuntimeException | Error e) {
            LOADING_ERRORS.add(new RuntimeException("The player failed to join", e));
        }
        booted = player;
        return player;
    }

    /** What failed while the mods loaded (empty when every mod loaded cleanly). */
    public static List<Throwable> loadingErrors() {
        return List.copyOf(LOADING_ERRORS);
    }

    /**
     * Runs one typed line for the player and prints what changed; an error is printed and the session goes on.
     * A player that died respawns (what its client asks for); the player to use next is handed back (another one
     * after "player <name>").
     */
    public static ServerPlayer run(ServerPlayer player, String line, PrintStream out) {
        State before = new State(player);
        ServerPlayer next = player;
        try {
            next = act(player, line, out);
        } catch (Throwable t) {
            printError(t, out);
        }
        player.f_8924_.m_18699_();
        for (ServerPlayer each : player.f_8924_.m_6846_().m_11314_()) {
            for (Component message : each.takeReceivedMessages()) {
                out.println("  [msg" + (each == player ? "" : " to " + each.m_36316_().getName()) + "] " + message.getString());
            }
        }
        new State(player).printChanges(before, out);
        if (player.m_21224_()) {
            try {
                ServerPlayer respawned = player.f_8924_.m_6846_().m_11236_(player, false);
                out.println("  died; respawned at " + respawned.m_20183_().m_123344_());
                next = next == player ? respawned : next;
            } catch (RuntimeException | Error e) {
                printError(e, out);
            }
        }
        return next;
    }

    /** The error, its causes, and the first frames of the deepest cause that are not reflection. */
    public static void printError(Throwable error, PrintStream out) {
        out.println("! " + error);
        Throwable deepest = error;
        while (deepest.getCause() != null && deepest.getCause() != deepest) {
            deepest = deepest.getCause();
            out.println("! caused by " + deepest);
        }
        int shown = 0;
        for (StackTraceElement frame : deepest.getStackTrace()) {
            String name = frame.getClassName();
            if (name.startsWith("jdk.internal.") || name.startsWith("java.lang.reflect.") || name.startsWith("net.minecraftforge.eventbus.")) {
                continue;
            }
            out.println("!     at " + frame);
            if (++shown == 8) {
                break;
            }
        }
    }

    /** Runs the line for the player; hands back the player who acts on the next line. */
    private static ServerPlayer act(ServerPlayer player, String line, PrintStream out) {
        MinecraftServer server = player.f_8924_;
        if (line.startsWith("/")) {
            int result = server.m_129892_().m_230957_(player.m_20203_(), line);
            out.println("  command returned " + result);
            return player;
        }
        String[] words = line.split("\\s+");
        if (words.length < 2 && List.of("give", "ability", "summon", "place").contains(words[0])) {
            out.println("  " + words[0] + " needs an id, e.g. " + words[0] + " <namespace:path>");
            return player;
        }
        if (words.length < 2 && words[0].equals("player") || words.length < 3 && words[0].equals("turn") || words.length < 4 && words[0].equals("move")) {
            out.println("  try player <name>, turn <yaw> <pitch>, move <x> <y> <z>");
            return player;
        }
        switch (words[0]) {
            case "give" -> {
                Item item = ForgeRegistries.ITEMS.getValue(id(words[1]));
                if (item == null || !ForgeRegistries.ITEMS.containsKey(id(words[1]))) {
                    out.println("  no item " + words[1]);
                    return player;
                }
                player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(item, words.length > 2 ? Integer.parseInt(words[2]) : 1));
                out.println("  holding " + describe(player.m_21205_()));
            }
            case "use" -> {
                ItemStack stack = player.m_21205_();
                out.println("  used " + describe(stack) + ": " + player.f_8941_.m_6261_(player, player.m_9236_(), stack, InteractionHand.MAIN_HAND));
                int held = 0;
                // Holding stops after at most 200 ticks (10 seconds at 20 per second). In the
                // game, a held use goes on until the player lets go.
                while (player.m_6117_() && held < 200) {
                    tick(server);
                    held++;
                }
                out.println("  " + (held > 0 ? "held for " + held + " ticks; " : "") + "now holding " + describe(player.m_21205_()));
            }
            case "useon" -> {
                ItemStack stack = player.m_21205_();
                HitResult hit = aimed(player);
                if (hit instanceof EntityHitResult entityHit) {
                    out.println("  used " + describe(stack) + " on " + describe(entityHit.m_82443_()) + ": " + player.m_36157_(entityHit.m_82443_(), InteractionHand.MAIN_HAND));
                } else if (hit instanceof BlockHitResult blockHit && hit.m_6662_() == HitResult.Type.BLOCK) {
                    String block = describe(player.m_9236_().m_8055_(blockHit.m_82425_())) + " at " + blockHit.m_82425_().m_123344_();
                    out.println("  used " + describe(stack) + " on " + block + ": " + player.f_8941_.m_7179_(player, player.m_9236_(), stack, InteractionHand.MAIN_HAND, blockHit));
                } else {
                    out.println("  nothing in reach where " + player.m_36316_().getName() + " looks");
                    return player;
                }
                out.println("  now holding " + describe(player.m_21205_()) + " in " + player.m_9236_().m_46472_().m_135782_() + " at " + player.m_20183_().m_123344_());
            }
            case "break" -> {
                HitResult hit = player.m_19907_(player.getBlockReach(), 1.0F, false);
                if (!(hit instanceof BlockHitResult blockHit) || hit.m_6662_() != HitResult.Type.BLOCK) {
                    out.println("  no block in reach where " + player.m_36316_().getName() + " looks");
                    return player;
                }
                BlockPos pos = blockHit.m_82425_();
                String block = describe(player.m_9236_().m_8055_(pos)) + " at " + pos.m_123344_();
                // The block breaks at once, with no mining time. In survival, a player has to keep
                // hitting it for a time that depends on the block and the tool.
                out.println("  " + (player.f_8941_.m_9280_(pos) ? "broke " : "did not break ") + block + "; now " + describe(player.m_9236_().m_8055_(pos)));
            }
            case "turn" -> {
                player.m_146922_(Float.parseFloat(words[1]));
                player.m_146926_(Mth.m_14036_(Float.parseFloat(words[2]), -90.0F, 90.0F));
                player.m_5616_(player.m_146908_());
                out.println("  facing yaw " + player.m_146908_() + ", pitch " + player.m_146909_() + " (" + player.m_6350_() + ")");
            }
            case "move" -> {
                player.m_6034_(Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3]));
                out.println("  at " + where(player));
            }
            case "sneak" -> {
                player.m_20260_(!player.m_6144_());
                out.println("  " + (player.m_6144_() ? "sneaking" : "not sneaking"));
            }
            case "player" -> {
                ServerPlayer other = server.m_6846_().m_11255_(words[1]);
                if (other == null) {
                    GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(words[1].getBytes(StandardCharsets.UTF_8)), words[1]);
                    other = new ServerPlayer(server, player.m_284548_(), profile);
                    // Joins two blocks east of the player, looking at them.
                    other.m_7678_(player.m_20185_() + 2.0D, player.m_20186_(), player.m_20189_(), 0.0F, 0.0F);
                    other.m_7618_(EntityAnchorArgument.Anchor.EYES, player.m_20191_().m_82399_());
                    server.m_6846_().placeNewPlayer(other);
                    out.println("  " + words[1] + " joined at " + other.m_20183_().m_123344_() + ", facing yaw " + other.m_146908_() + ", pitch " + other.m_146909_());
                }
                out.println("  acting as " + other.m_36316_().getName());
                return other;
            }
            case "awaken" -> {
                IDevilFruit fruit = DevilFruitCapability.get(player).orElse(null);
                if (fruit == null || !fruit.hasAnyDevilFruit()) {
                    out.println("  no eaten fruit to awaken");
                    return player;
                }
                fruit.setAwakenedFruit(true);
                out.println("  awakened " + fruit.getDevilFruit());
            }
            case "ability" -> {
                AbilityCore<?> core = AbilityCore.get(id(words[1]));
                if (core == null) {
                    out.println("  no ability " + words[1]);
                    return player;
                }
                IAbilityData data = AbilityCapability.get(player).orElseThrow();
                IAbility ability = data.getEquippedOrPassiveAbility(core);
                if (ability == null) {
                    data.addUnlockedAbility(core);
                    // A passive is put on by its unlock.
                    ability = data.getEquippedOrPassiveAbility(core);
                    if (ability == null) {
                        ability = core.createAbility();
                        data.addEquippedAbility(ability);
                    }
                    out.println("  unlocked and equipped " + core.getRegistryKey());
                }
                ability.use(player);
                out.println("  used " + ability.getDisplayName().getString());
            }
            case "abilities" -> AbilityCapability.get(player).ifPresent(data -> {
                out.println("  unlocked: " + data.getUnlockedAbilities().stream().map(c -> c.getRegistryKey().toString()).sorted().toList());
                out.println("  equipped: " + data.getEquippedAndPassiveAbilities().stream().map(a -> ((IAbility) a).getCore().getRegistryKey().toString()).sorted().toList());
            });
            case "summon" -> {
                EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(id(words[1]));
                if (type == null || !ForgeRegistries.ENTITY_TYPES.containsKey(id(words[1]))) {
                    out.println("  no entity " + words[1]);
                    return player;
                }
                Entity entity = type.m_20615_(player.m_9236_());
                if (entity == null) {
                    out.println("  no entity " + words[1] + " (the stand-in can't create it)");
                    return player;
                }
                Vec3 at = player.m_20182_().m_82549_(player.m_20154_().m_82542_(3.0D, 0.0D, 3.0D));
                entity.m_7678_(at.f_82479_, player.m_20186_(), at.f_82481_, player.m_146908_() + 180.0F, 0.0F);
                player.m_9236_().m_7967_(entity);
                out.println("  summoned " + describe(entity));
            }
            case "place" -> {
                Block block = ForgeRegistries.BLOCKS.getValue(id(words[1]));
                if (block == null || !ForgeRegistries.BLOCKS.containsKey(id(words[1]))) {
                    out.println("  no block " + words[1]);
                    return player;
                }
                Vec3 look = player.m_20154_();
                BlockPos pos = BlockPos.m_274561_(player.m_20185_() + look.f_82479_ * 2.0D, player.m_20186_(), player.m_20189_() + look.f_82481_ * 2.0D);
                player.m_9236_().m_46597_(pos, block.m_49966_());
                out.println("  placed " + words[1] + " at " + pos.m_123344_());
            }
            case "attack" -> {
                LivingEntity target = nearby(player).stream().filter(e -> e instanceof LivingEntity).map(e -> (LivingEntity) e)
                        .min(Comparator.comparingDouble(e -> e.m_20280_(player))).orElse(null);
                if (target == null) {
                    out.println("  nothing to attack");
                    return player;
                }
                player.m_5706_(target);
                out.println("  attacked " + describe(target));
            }
            case "tick" -> {
                int n = words.length > 1 ? Integer.parseInt(words[1]) : 1;
                for (int i = 0; i < n; i++) {
                    tick(server);
                }
                out.println("  " + n + " tick(s) passed");
            }
            case "look" -> {
                out.println("  " + player.m_36316_().getName() + ": health " + player.m_21223_() + "/" + player.m_21233_() + ", in " + player.m_9236_().m_46472_().m_135782_()
                        + " at " + where(player) + ", facing yaw " + player.m_146908_() + ", pitch " + player.m_146909_() + ", holding " + describe(player.m_21205_())
                        + (player.m_6144_() ? ", sneaking" : "") + (player.m_20202_() != null ? ", riding " + describe(player.m_20202_()) : ""));
                out.println("  form " + DevilFruitCapability.get(player).flatMap(IDevilFruit::getCurrentMorph).map(m -> m.getKey().toString()).orElse("none")
                        + ", size " + player.m_20205_() + " x " + player.m_20206_() + ", eye height " + player.m_20192_()
                        + (DevilFruitCapability.get(player).map(IDevilFruit::hasAwakenedFruit).orElse(false) ? ", fruit awakened" : ""));
                out.println("  effects " + effects(player, true));
                out.println("  near " + nearby(player).stream().map(e -> describe(e) + " at " + where(e)).toList());
            }
            default -> out.println("  unknown: try /<command>, give <item> [count], use, useon, break, turn <yaw> <pitch>, move <x> <y> <z>, sneak, player <name>, awaken, ability <id>, abilities, summon <entity>, place <block>, attack, tick [n], look, quit");
        }
        return player;
    }

    /** What the player's crosshair picks, as the client does: the block within block reach, or a nearer entity within entity reach. */
    private static HitResult aimed(ServerPlayer player) {
        HitResult block = player.m_19907_(player.getBlockReach(), 1.0F, false);
        Vec3 eye = player.m_146892_();
        Vec3 reach = player.m_20252_(1.0F).m_82490_(player.getEntityReach());
        double within = Math.min(reach.m_82556_(), block.m_6662_() == HitResult.Type.MISS ? Double.MAX_VALUE : block.m_82450_().m_82557_(eye));
        EntityHitResult entity = ProjectileUtil.m_37287_(player, eye, eye.m_82549_(reach), player.m_20191_().m_82369_(reach).m_82400_(1.0D),
                e -> !e.m_5833_() && e.m_6087_(), within);
        return entity != null ? entity : block;
    }

    private static String where(Entity entity) {
        return String.format(java.util.Locale.ROOT, "%.2f, %.2f, %.2f", entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
    }

    /**
     * Time passes only here: on "tick", and while "use" holds an item. A real dedicated server
     * ticks by itself, 20 times a second, so between lines nothing happens here that would happen
     * there.
     */
    private static void tick(MinecraftServer server) {
        server.m_5705_(() -> true);
    }

    private static ResourceLocation id(String text) {
        return new ResourceLocation(text);
    }

    private static List<Entity> nearby(ServerPlayer player) {
        return player.m_9236_().m_6249_(player, player.m_20191_().m_82400_(16.0D), e -> true);
    }

    private static List<String> effects(LivingEntity entity, boolean withDuration) {
        List<String> list = new ArrayList<>();
        for (MobEffectInstance effect : entity.m_21220_()) {
            list.add(ForgeRegistries.MOB_EFFECTS.getKey(effect.m_19544_()) + " " + (effect.m_19564_() + 1)
                    + (withDuration ? " (" + effect.m_19557_() + " ticks)" : ""));
        }
        list.sort(null);
        return list;
    }

    private static String describe(ItemStack stack) {
        return stack.m_41619_() ? "nothing" : stack.m_41613_() + " " + ForgeRegistries.ITEMS.getKey(stack.m_41720_());
    }

    private static String describe(BlockState state) {
        return String.valueOf(ForgeRegistries.BLOCKS.getKey(state.m_60734_()));
    }

    private static String describe(Entity entity) {
        String text = ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_()) + "#" + entity.m_19879_() + (entity instanceof Player p ? " " + p.m_36316_().getName() : "");
        if (entity instanceof LivingEntity living) {
            text += " (" + living.m_21223_() + " hp" + (living.m_6084_() ? "" : ", dead") + ")";
        }
        return text;
    }

    private static List<String> unlocked(ServerPlayer player) {
        return AbilityCapability.get(player).map(data -> data.getUnlockedAbilities().stream()
                .map(core -> core.getRegistryKey().toString()).sorted().toList()).orElse(List.of());
    }

    /** What the start prints changes of after each line: health, effects, unlocked abilities, entities near. */
    private record State(float health, List<String> effects, List<String> abilities, List<String> near) {
        State(ServerPlayer player) {
            this(player.m_21223_(), StandInStart.effects(player, false), unlocked(player),
                    nearby(player).stream().map(StandInStart::describe).toList());
        }

        void printChanges(State before, PrintStream out) {
            if (health != before.health) {
                out.println("  health " + before.health + " -> " + health);
            }
            if (!effects.equals(before.effects)) {
                out.println("  effects " + effects);
            }
            if (!abilities.equals(before.abilities)) {
                List<String> gained = new ArrayList<>(abilities);
                gained.removeAll(before.abilities);
                List<String> lost = new ArrayList<>(before.abilities);
                lost.removeAll(abilities);
                out.println("  abilities" + (gained.isEmpty() ? "" : " +" + gained) + (lost.isEmpty() ? "" : " -" + lost));
            }
            if (!near.equals(before.near)) {
                out.println("  near " + near);
            }
        }
    }
}
