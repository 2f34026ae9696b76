// Stand-in for Forge's mod loading (FML's ModLoader): constructs @Mod classes with their own mod bus, registers
// the @Mod.EventBusSubscriber classes found in their packages (initialized, as Forge does), posts the registry
// events, reads the mods' TOML config files and posts the setup events, in Forge's order.
//
// Use: StandInModLoader loader = StandInModLoader.begin(Dist.DEDICATED_SERVER, "minecraft", "forge");
//      loader.loadMod(MissingMod.class, "com.garrezo");   // once per mod, dependencies first
//      loader.finishLoading();                            // registries, COMMON (+CLIENT) configs, setup
//      ServerLifecycleHooks.handleServerAboutToStart(server); // SERVER configs, then the server events
package net.minecraftforge.fml;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.TreeSet;
import java.util.function.Function;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import org.slf4j.Logger;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.core.io.ParsingException;
import com.electronwill.nightconfig.toml.TomlParser;
import com.mojang.logging.LogUtils;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLDedicatedServerSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLLoadCompleteEvent;
import net.minecraftforge.fml.event.lifecycle.ParallelDispatchEvent;
import net.minecraftforge.fml.javafmlmod.FMLModContainer;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.GameData;

public final class StandInModLoader {
    private static final Logger LOGGER = LogUtils.getLogger();

    private final List<FMLModContainer> mods = new ArrayList<>();
    private final List<Throwable> errors = new ArrayList<>();
    private boolean keepGoing;

    private StandInModLoader() {
    }

    /**
     * Starts loading on the given side, after the game's bootstrap (the vanilla registries' entries), as Minecraft's
     * main does before Forge loads the mods; the ids name mods that are present without a @Mod class here.
     */
    public static StandInModLoader begin(Dist dist, String... presentModIds) {
        FMLEnvironment.dist = dist;
        net.minecraft.server.Bootstrap.m_135870_();
        for (String id : presentModIds) {
            ModList.get().add(id, null);
        }
        return new StandInModLoader();
    }

    /**
     * The stand-in start's choice (Forge stops at its error screen instead): a mod whose constructor or loading-stage
     * listener throws is reported and recorded in {@link #getErrors()}, and loading goes on with the other mods and
     * stages (a failed constructor still gets its event subscribers registered); a registry entry whose supplier
     * throws is left out and the other entries are still registered.
     */
    public StandInModLoader keepGoingAfterErrors() {
        this.keepGoing = true;
        GameData.keepGoingAfterEntryErrors((message, cause) -> fail(new RuntimeException(message, cause)));
        return this;
    }

    /** The failures recorded while keeping going after errors. */
    public List<Throwable> getErrors() {
        return List.copyOf(errors);
    }

    private void fail(RuntimeException error) {
        if (!keepGoing) {
            throw error;
        }
        LOGGER.error("{}: {}", error.getMessage(), String.valueOf(error.getCause()));
        errors.add(error);
    }

    /**
     * Constructs a @Mod class with its own container and mod bus (it is the active mod while its constructor
     * runs), then initializes the @Mod.EventBusSubscriber classes of the given packages that belong to it (their
     * static blocks run) and registers them on the Forge bus or its mod bus.
     */
    public FMLModContainer loadMod(Class<?> modClass, String... packages) {
        Mod mod = modClass.getAnnotation(Mod.class);
        if (mod == null) {
            throw new IllegalArgumentException(modClass + " has no @Mod annotation");
        }
        FMLModContainer container = new FMLModContainer(mod.value());
        mods.add(container);
        ModList.get().add(mod.value(), container);
        ModLoadingContext.get().setActiveContainer(container);
        try {
            Constructor<?> constructor = modClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            container.setMod(constructor.newInstance());
        } catch (ReflectiveOperationException e) {
            Throwable cause = e.getCause() != null ? e.getCause() : e;
            fail(new RuntimeException("Failed to create mod instance. ModID: " + mod.value() + ", class " + modClass.getName(), cause));
        }
        for (Class<?> subscriber : findSubscribers(modClass.getClassLoader(), packages)) {
            Mod.EventBusSubscriber annotation = subscriber.getAnnotation(Mod.EventBusSubscriber.class);
            String modId = annotation.modid().isEmpty() ? mod.value() : annotation.modid();
            if (!modId.equals(mod.value()) || !Arrays.asList(annotation.value()).contains(FMLEnvironment.dist)) {
                continue;
            }
            IEventBus bus = annotation.bus() == Mod.EventBusSubscriber.Bus.MOD ? container.getEventBus() : MinecraftForge.EVENT_BUS;
            // A subscriber that fails to load is logged and skipped even without keepGoing; Forge
            // rethrows and loading fails.
            try {
                Class.forName(subscriber.getName(), true, subscriber.getClassLoader());
                bus.register(subscriber);
            } catch (Throwable t) {
                LOGGER.error("Failed to register event subscriber {} of mod {}", subscriber.getName(), modId, t);
            }
        }
        return container;
    }

    /** Posts an event on every mod's bus, in mod order (each mod is the active one while it handles it). */
    public void postModBus(Event event) {
        for (FMLModContainer container : mods) {
            ModLoadingContext.get().setActiveContainer(container);
            try {
                container.getEventBus().post(event);
            } catch (RuntimeException | Error e) {
                fail(new RuntimeException("Mod " + container.getModId() + " failed to handle " + event.getClass().getName(), e));
            }
        }
    }

    /** Posts a loading stage made for each mod on its own bus, then runs the work its listeners enqueued. */
    public void postStage(Function<ModContainer, ? extends Event> stage) {
        for (FMLModContainer container : mods) {
            ModLoadingContext.get().setActiveContainer(container);
            Event event = stage.apply(container);
            try {
                container.getEventBus().post(event);
                // Mods handle the stage one after another, and each mod's enqueued work runs right
                // after its own listeners; Forge dispatches these stages to the mods in parallel
                // and runs all enqueued work once every mod is done.
                if (event instanceof ParallelDispatchEvent parallel) {
                    parallel.runEnqueuedWork();
                }
            } catch (RuntimeException | Error e) {
                fail(new RuntimeException("Mod " + container.getModId() + " failed at " + event.getClass().getSimpleName(), e));
            }
        }
    }

    /**
     * What Forge does after constructing the mods: capability registration, the registry events (NewRegistryEvent,
     * then RegisterEvent per registry), the entity attribute events, COMMON configs (and CLIENT ones on the client),
     * common setup, then the side's setup and load complete.
     */
    public void finishLoading() {
        postModBus(new RegisterCapabilitiesEvent());
        GameData.postRegisterEvents(this::postModBus);
        ForgeHooks.modifyAttributes(this::postModBus);
        loadConfigs(ModConfig.Type.COMMON);
        if (FMLEnvironment.dist == Dist.CLIENT) {
            loadConfigs(ModConfig.Type.CLIENT);
        }
        postStage(FMLCommonSetupEvent::new);
        postStage(FMLEnvironment.dist == Dist.CLIENT ? FMLClientSetupEvent::new : FMLDedicatedServerSetupEvent::new);
        // InterModEnqueueEvent and InterModProcessEvent, which Forge posts before
        // FMLLoadCompleteEvent, are not posted here.
        postStage(FMLLoadCompleteEvent::new);
    }

    /**
     * Loads every loaded mod's registered config of a type from its TOML file, as Forge does, and posts
     * ModConfigEvent.Loading (COMMON and CLIENT at loading, SERVER when a server is about to start). The files are
     * named by the config ({@code <modid>-<type>.toml}) and read relative to the working directory: COMMON and
     * CLIENT from config/, SERVER from serverconfig/, else defaultconfigs/. A missing file or value gives the default.
     */
    public static void loadConfigs(ModConfig.Type type) {
        for (ModContainer container : ModList.get().getSortedMods()) {
            ModConfig config = container.getConfigs().get(type);
            if (config != null) {
                config.getSpec().acceptConfig(readConfig(type, config.getFileName()));
                if (container instanceof FMLModContainer fml) {
                    ModLoadingContext.get().setActiveContainer(container);
                    fml.getEventBus().post(new ModConfigEvent.Loading(config));
                }
            }
        }
    }

    private static CommentedConfig readConfig(ModConfig.Type type, String fileName) {
        // Forge reads SERVER files from the world's serverconfig folder and writes a missing file,
        // copied from defaultconfigs or built from the defaults; this reads from the working
        // directory and writes nothing.
        Path file = Paths.get(type == ModConfig.Type.SERVER ? "serverconfig" : "config", fileName);
        if (type == ModConfig.Type.SERVER && !Files.exists(file)) {
            file = Paths.get("defaultconfigs", fileName);
        }
        try {
            return new TomlParser().parse(file, FileNotFoundAction.READ_NOTHING);
        } catch (ParsingException e) {
            throw new RuntimeException("Failed to load config file " + file.toAbsolutePath(), e);
        }
    }

    /** The @Mod classes of the given packages (what Forge's scan of a mod file finds), by class name. */
    public static List<Class<?>> findMods(ClassLoader loader, String... packages) {
        return findAnnotated(loader, Mod.class, packages);
    }

    /** The classes of the given packages (directories or jars on the class path) marked @Mod.EventBusSubscriber. */
    private static List<Class<?>> findSubscribers(ClassLoader loader, String... packages) {
        return findAnnotated(loader, Mod.EventBusSubscriber.class, packages);
    }

    private static List<Class<?>> findAnnotated(ClassLoader loader, Class<? extends java.lang.annotation.Annotation> annotationType, String... packages) {
        TreeSet<String> names = new TreeSet<>();
        for (String pkg : packages) {
            String path = pkg.replace('.', '/');
            try {
                Enumeration<URL> roots = loader.getResources(path);
                while (roots.hasMoreElements()) {
                    URL url = roots.nextElement();
                    if ("file".equals(url.getProtocol())) {
                        Path dir = Paths.get(url.toURI());
                        Path base = dir;
                        for (int i = 0; i < pkg.split("\\.").length; ++i) {
                            base = base.getParent();
                        }
                        Path top = base;
                        try (Stream<Path> files = Files.walk(dir)) {
                            files.filter(f -> f.toString().endsWith(".class")).forEach(f -> names.add(
                                    className(top.relativize(f).toString().replace(File.separatorChar, '/'))));
                        }
                    } else if ("jar".equals(url.getProtocol())) {
                        JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
                        Enumeration<JarEntry> entries = jar.entries();
                        while (entries.hasMoreElements()) {
                            String entry = entries.nextElement().getName();
                            if (entry.startsWith(path + "/") && entry.endsWith(".class")) {
                                names.add(className(entry));
                            }
                        }
                    }
                }
            } catch (IOException | URISyntaxException e) {
                throw new RuntimeException("Failed to scan package " + pkg, e);
            }
        }
        List<Class<?>> found = new ArrayList<>();
        for (String name : names) {
            try {
                Class<?> type = Class.forName(name, false, loader);
                if (type.isAnnotationPresent(annotationType)) {
                    found.add(type);
                }
            } catch (Throwable t) {
                LOGGER.warn("Skipped class {} while scanning for @{}: {}", name, annotationType.getSimpleName(), t.toString());
            }
        }
        return found;
    }

    private static String className(String entry) {
        return entry.substring(0, entry.length() - ".class".length()).replace('/', '.');
    }
}
