package com.garrezo.inomissing;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.dedicated.DedicatedServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.StandInModLoader;
import net.minecraftforge.fml.StandInStart;
import net.minecraftforge.network.StandInPlayers;
import net.minecraftforge.registries.IForgeRegistry;
import xyz.pixelatedw.mineminenomi.ModMain;

/** The game the tests play in, booted once per JVM: the start's (or, with -Dinomissing.test.dist=CLIENT, a single-player game). */
final class Game {
    /**
     * Null on the dedicated path; tick() then skips the client.
     */
    static final Minecraft CLIENT;
    static final MinecraftServer SERVER;
    static final ServerLevel LEVEL;
    /** The height players and mobs stand at: on the start's grass floor. */
    static final int Y = 65;
    /**
     * Numbers the testers' names from Tester0; never reset, so names stay unique within the JVM.
     */
    private static int players;

    static {
        // Runs once per JVM, on the first use of Game, such as boot(), whose body is empty. An
        // unknown dist name throws, and any throw here fails every later use of Game.
        if (Dist.valueOf(System.getProperty("inomissing.test.dist", "DEDICATED_SERVER")) == Dist.CLIENT) {
            // a single-player game, whose client side loads too; Curios is present, as in the start
            StandInModLoader loader = StandInModLoader.begin(Dist.CLIENT, "minecraft", "forge", "curios");
            loader.loadMod(ModMain.class, "xyz.pixelatedw");
            loader.loadMod(MissingMod.class, "com.garrezo");
            loader.finishLoading();
            CLIENT = Minecraft.m_91087_();
            SERVER = new DedicatedServer();
            if (!((DedicatedServer) SERVER).m_7038_()) {
                throw new IllegalStateException("server did not start");
            }
            ClientPacketListener connection = new ClientPacketListener();
            CLIENT.f_91073_ = new ClientLevel(connection, Level.f_46428_, SERVER.m_206579_());
            GameProfile profile = new GameProfile(UUID.randomUUID(), "Client");
            connection.handleLogin(CLIENT, profile);
            // the client plays as a server player of the same profile, the sender of its packets
            ServerPlayer self = new ServerPlayer(SERVER, SERVER.m_129783_(), profile);
            self.m_7678_(0, Y, 0, 0F, 0F);
            SERVER.m_6846_().placeNewPlayer(self);
            // The player is looked up by id on each call rather than held.
            StandInPlayers.setClientPlayer(() -> SERVER.m_6846_().m_11259_(profile.getId()));
        } else {
            // the start's dedicated server; its own player leaves, the tests bring theirs
            ServerPlayer first = StandInStart.boot();
            if (!StandInStart.loadingErrors().isEmpty()) {
                throw new IllegalStateException("the mods failed to load", StandInStart.loadingErrors().get(0));
            }
            CLIENT = null;
            SERVER = first.f_8924_;
            leave(first);
        }
        LEVEL = SERVER.m_129783_();
        clear();
    }

    /** Removes every entity but the players, and lays the ground (dirt under a grass top at Y) and the air over it again. */
    static void clear() {
        for (Entity entity : LEVEL.entitiesInLevel()) {
            if (!(entity instanceof ServerPlayer)) {
                entity.m_146870_();
            }
        }
        // With Y = 65 this covers 49 by 49 columns, x and z from -24 to 24: the lower block at
        // 53..63, the top block at 64, air at 65..74.
        for (int x = -24; x <= 24; x++) {
            for (int z = -24; z <= 24; z++) {
                for (int y = Y - 12; y < Y + 10; y++) {
                    LEVEL.m_46597_(new BlockPos(x, y, z), (y < Y - 1 ? Blocks.f_50493_ : y < Y ? Blocks.f_50440_ : Blocks.f_50016_).m_49966_());
                }
            }
        }
    }

    private Game() {
    }

    /** Loads the game, if this JVM hasn't yet. */
    static void boot() {
    }

    /** A new operator standing on the floor at (x, Y, z), facing +z. */
    static ServerPlayer player(double x, double z) {
        GameProfile profile = new GameProfile(UUID.randomUUID(), "Tester" + players++);
        SERVER.m_6846_().m_5749_(profile);
        ServerPlayer player = new ServerPlayer(SERVER, LEVEL, profile);
        player.m_7678_(x, Y, z, 0F, 0F);
        SERVER.m_6846_().placeNewPlayer(player);
        return player;
    }

    static void leave(ServerPlayer player) {
        SERVER.m_6846_().m_11286_(player);
    }

    static <T extends Entity> T spawn(EntityType<T> type, double x, double z) {
        T entity = type.m_20615_(LEVEL);
        // Yaw 180 faces -z, so a mob spawned at greater z than a player faces that player, who
        // faces +z.
        entity.m_7678_(x, Y, z, 180F, 0F);
        LEVEL.m_7967_(entity);
        return entity;
    }

    static void tick(int ticks) {
        // The server ticks before the client in each step; zero or fewer ticks do nothing.
        for (int i = 0; i < ticks; i++) {
            SERVER.m_5705_(() -> true);
            if (CLIENT != null) {
                CLIENT.m_91398_();
            }
        }
    }

    /** Runs a command line as the player; the result the dispatcher returns. */
    static int command(ServerPlayer player, String line) {
        return SERVER.m_129892_().m_230957_(player.m_20203_(), line);
    }

    /** What the player was told, as plain text, since the last call. */
    static String told(ServerPlayer player) {
        // Empty when nothing was said; several messages are joined with newlines.
        return player.takeReceivedMessages().stream().map(c -> c.getString()).collect(Collectors.joining("\n"));
    }

    /** The addon's entries of a registry. */
    static <V> List<V> addon(IForgeRegistry<V> registry) {
        // Only the namespace is matched; the order is the registry's.
        return registry.getEntries().stream().filter(e -> e.getKey().m_135782_().m_135827_().equals(MissingMod.MODID))
                .map(e -> e.getValue()).collect(Collectors.toList());
    }

    /** A failure in a line: the exception and its first frames, then the first frame of the addon or its library. */
    static String describe(Throwable t) {
        StringBuilder text = new StringBuilder(t.toString());
        StackTraceElement[] frames = t.getStackTrace();
        // At most three frames: a two-frame trace gives both.
        for (int i = 0; i < Math.min(3, frames.length); i++) {
            text.append(" @ ").append(frames[i]);
        }
        for (StackTraceElement frame : frames) {
            // The prefix also matches the library and these tests, and the frame found may repeat
            // one of the first three.
            if (frame.getClassName().startsWith("com.garrezo.")) {
                return text.append(" [in ").append(frame).append(']').toString();
            }
        }
        return text.toString();
    }

    /** Runs the work and gives back the lines logged as errors meanwhile (what the host logs and goes on from). */
    static List<String> errorsLoggedBy(Runnable work) {
        PrintStream err = System.err;
        ByteArrayOutputStream logged = new ByteArrayOutputStream();
        System.setErr(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                err.write(b);
                logged.write(b);
            }
        }, true));
        try {
            work.run();
        } finally {
            // Restored even when the work throws; that exception then propagates and the captured
            // lines are lost.
            System.setErr(err);
        }
        // Any line containing ERROR counts, whether a logger wrote it or not.
        return logged.toString().lines().filter(line -> line.contains("ERROR")).collect(Collectors.toList());
    }

    static ResourceLocation id(String path) {
        return new ResourceLocation(MissingMod.MODID, path);
    }
}
