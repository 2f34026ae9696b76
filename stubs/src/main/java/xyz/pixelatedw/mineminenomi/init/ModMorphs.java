// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.init.ModMorphs (plain: the base mod's zoan forms, registered in the form registry, and the client's form renderers).
package xyz.pixelatedw.mineminenomi.init;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.api.WyRegistry;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.morph.SimpleMorphInfo;

public class ModMorphs {
    public static final DeferredRegister<MorphInfo> MORPHS = DeferredRegister.create(WyRegistry.Keys.MORPHS, WyRegistry.MOD_ID);

    public static final RegistryObject<MorphInfo> ZOU_GUARD = form("zou_guard", 1.8F, 2.4F);
    public static final RegistryObject<MorphInfo> MAMMOTH_GUARD = form("mammoth_guard", 2.4F, 3.0F);
    public static final RegistryObject<MorphInfo> PHOENIX_FLY = form("phoenix_fly", 1.2F, 1.2F);
    public static final RegistryObject<MorphInfo> ALLOSAURUS_WALK = form("allosaurus_walk", 1.6F, 2.8F);
    public static final RegistryObject<MorphInfo> BRACHIO_GUARD = form("brachio_guard", 2.4F, 5.0F);
    public static final RegistryObject<MorphInfo> PTERA_FLY = form("ptera_fly", 1.4F, 1.0F);
    public static final RegistryObject<MorphInfo> KAME_WALK = form("kame_walk", 1.2F, 1.0F);
    public static final RegistryObject<MorphInfo> AXOLOTL_WALK = form("axolotl_walk", 1.0F, 0.8F);
    public static final RegistryObject<MorphInfo> BISON_WALK = form("bison_walk", 1.4F, 1.6F);
    public static final RegistryObject<MorphInfo> GIRAFFE_WALK = form("giraffe_walk", 1.2F, 3.2F);
    public static final RegistryObject<MorphInfo> LEOPARD_WALK = form("leopard_walk", 1.0F, 1.0F);
    public static final RegistryObject<MorphInfo> SAI_WALK = form("sai_walk", 1.4F, 1.4F);
    public static final RegistryObject<MorphInfo> MOGU_HEAVY = form("mogu_heavy", 0.8F, 1.4F);
    public static final RegistryObject<MorphInfo> DAIBUTSU = form("daibutsu", 2.0F, 5.4F);
    public static final RegistryObject<MorphInfo> LEOPARD_HEAVY = form("leopard_heavy", 0.8F, 2.1F);
    public static final RegistryObject<MorphInfo> BRACHIO_HEAVY = form("brachio_heavy", 1.0F, 3.0F);
    public static final RegistryObject<MorphInfo> ZOU_HEAVY = form("zou_heavy", 1.0F, 2.6F);
    public static final RegistryObject<MorphInfo> SAI_HEAVY = form("sai_heavy", 0.9F, 2.3F);
    public static final RegistryObject<MorphInfo> BISON_HEAVY = form("bison_heavy", 0.9F, 2.3F);
    public static final RegistryObject<MorphInfo> MAMMOTH_HEAVY = form("mammoth_heavy", 1.2F, 3.0F);
    public static final RegistryObject<MorphInfo> GIRAFFE_HEAVY = form("giraffe_heavy", 0.8F, 2.6F);
    public static final RegistryObject<MorphInfo> PHOENIX_ASSAULT = form("phoenix_assault", 0.6F, 1.9F);
    public static final RegistryObject<MorphInfo> AXOLOTL_HEAVY = form("axolotl_heavy", 0.8F, 2.1F);
    public static final RegistryObject<MorphInfo> PTERA_ASSAULT = form("ptera_assault", 0.6F, 1.9F);
    public static final RegistryObject<MorphInfo> ALLOSAURUS_HEAVY = form("allosaurus_heavy", 1.0F, 2.6F);

    private static RegistryObject<MorphInfo> form(String name, float width, float height) {
        return MORPHS.register(name, () -> new SimpleMorphInfo(width, height));
    }

    public static void register(IEventBus modBus) {
        MORPHS.register(modBus);
    }

    /** The client side: which renderer or partial model draws each form. */
    public static class Client {
        public static final Map<MorphInfo, EntityRenderer<?>> MORPH_RENDERERS = new HashMap<>();
        public static final Map<MorphInfo, EntityModel<?>> PARTIAL_MORPHS_RENDERERS = new HashMap<>();
    }
}
