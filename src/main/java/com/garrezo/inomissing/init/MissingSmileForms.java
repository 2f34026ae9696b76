package com.garrezo.inomissing.init;

import com.garrezo.akumalib.api.smile.SmileForm;
import com.garrezo.akumalib.api.smile.SmileForms;
import com.garrezo.inomissing.abilities.smile.SmileBodyAbility;
import com.garrezo.inomissing.abilities.smile.albatross.AlbatrossSmileForm;
import com.garrezo.inomissing.abilities.smile.allosaurus.AllosaurusSmileForm;
import com.garrezo.inomissing.abilities.smile.alpaca.AlpacaSmileForm;
import com.garrezo.inomissing.abilities.smile.anaconda.AnacondaSmileForm;
import com.garrezo.inomissing.abilities.smile.axolotl.AxolotlSmileForm;
import com.garrezo.inomissing.abilities.smile.bakedanuki.BakedanukiSmileForm;
import com.garrezo.inomissing.abilities.smile.bison.BisonSmileForm;
import com.garrezo.inomissing.abilities.smile.brachiosaurus.BrachiosaurusSmileForm;
import com.garrezo.inomissing.abilities.smile.cheetah.CheetahSmileForm;
import com.garrezo.inomissing.abilities.smile.cobra.CobraSmileForm;
import com.garrezo.inomissing.abilities.smile.dachshund.DachshundSmileForm;
import com.garrezo.inomissing.abilities.smile.daibutsu.DaibutsuSmileForm;
import com.garrezo.inomissing.abilities.smile.dalmatian.DalmatianSmileForm;
import com.garrezo.inomissing.abilities.smile.eagle.EagleSmileForm;
import com.garrezo.inomissing.abilities.smile.falcon.FalconSmileForm;
import com.garrezo.inomissing.abilities.smile.giraffe.GiraffeSmileForm;
import com.garrezo.inomissing.abilities.smile.hito.HitoSmileForm;
import com.garrezo.inomissing.abilities.smile.jackal.JackalSmileForm;
import com.garrezo.inomissing.abilities.smile.kabuto.KabutoSmileForm;
import com.garrezo.inomissing.abilities.smile.kame.KameSmileForm;
import com.garrezo.inomissing.abilities.smile.kyubi.KyubiSmileForm;
import com.garrezo.inomissing.abilities.smile.leopard.LeopardSmileForm;
import com.garrezo.inomissing.abilities.smile.mammoth.MammothSmileForm;
import com.garrezo.inomissing.abilities.smile.mogu.MoguSmileForm;
import com.garrezo.inomissing.abilities.smile.okuchi.OkuchiSmileForm;
import com.garrezo.inomissing.abilities.smile.onyudo.OnyudoSmileForm;
import com.garrezo.inomissing.abilities.smile.orochi.OrochiSmileForm;
import com.garrezo.inomissing.abilities.smile.pachy.PachySmileForm;
import com.garrezo.inomissing.abilities.smile.pegasus.PegasusSmileForm;
import com.garrezo.inomissing.abilities.smile.phoenix.PhoenixSmileForm;
import com.garrezo.inomissing.abilities.smile.pteranodon.PteranodonSmileForm;
import com.garrezo.inomissing.abilities.smile.rosa.RosaSmileForm;
import com.garrezo.inomissing.abilities.smile.sabertiger.SaberTigerSmileForm;
import com.garrezo.inomissing.abilities.smile.sai.SaiSmileForm;
import com.garrezo.inomissing.abilities.smile.seiryu.SeiryuSmileForm;
import com.garrezo.inomissing.abilities.smile.spino.SpinoSmileForm;
import com.garrezo.inomissing.abilities.smile.suzume.SuzumeSmileForm;
import com.garrezo.inomissing.abilities.smile.tama.TamaSmileForm;
import com.garrezo.inomissing.abilities.smile.tanuki.TanukiSmileForm;
import com.garrezo.inomissing.abilities.smile.triceratops.TriceratopsSmileForm;
import com.garrezo.inomissing.abilities.smile.uma.UmaSmileForm;
import com.garrezo.inomissing.abilities.smile.vampire.VampireSmileForm;
import com.garrezo.inomissing.abilities.smile.wolf.WolfSmileForm;
import com.garrezo.inomissing.abilities.smile.zou.ZouSmileForm;
import com.garrezo.inomissing.util.MissingRegistry;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.init.ModAbilityComponents;
import xyz.pixelatedw.mineminenomi.init.ModAttributes;

/**
 * Registers the Smile Forms of the mod. Every form grants the universal Smile Body ability on top
 * of its own techniques and is handed to the Smile Forms registry. Hybrid forms additionally take
 * the stats of a technique (see {@link #add(ResourceLocation, Supplier, SmileForm)}).
 */
public final class MissingSmileForms {

    /** A smile form declared by the mod, paired with the zoan location it was declared under. */
    public record Declared(ResourceLocation zoan, SmileForm form) {}

    /**
     * Filled only through add, so it holds regular and hybrid forms alike, in the order they were
     * added.
     */
    private static final List<Declared> DECLARED = new ArrayList<>();
    /** Which technique each hybrid smile form takes its stats from. */
    private static final Map<SmileForm, Supplier<? extends AbilityCore<?>>> HYBRIDS = new IdentityHashMap<>();

    /** Added to the summed jump height when capping a hybrid's fall resistance. */
    public static final double MANS_JUMP = 1.25D;

    /**
     * Static holder only; never instantiated.
     */
    private MissingSmileForms() {
    }

    /** The forms declared so far, in declaration order. */
    public static List<Declared> declared() {
        // A snapshot that cannot be modified: forms added after this call do not appear in it.
        return List.copyOf(DECLARED);
    }

    /**
     * Declares every smile form of the mod.
     */
    public static void declare() {
        // Smile Body is granted through the forms themselves (see add).
        MissingRegistry.grantedElsewhere(SmileBodyAbility.INSTANCE);
        // This order decides the order of declared(). Smile Body is marked as granted elsewhere
        // before any form is added.
        BisonSmileForm.declare();
        GiraffeSmileForm.declare();
        ZouSmileForm.declare();
        MammothSmileForm.declare();
        SaiSmileForm.declare();
        KameSmileForm.declare();
        MoguSmileForm.declare();
        LeopardSmileForm.declare();
        AxolotlSmileForm.declare();
        AllosaurusSmileForm.declare();
        BrachiosaurusSmileForm.declare();
        PteranodonSmileForm.declare();
        PhoenixSmileForm.declare();
        DaibutsuSmileForm.declare();
        HitoSmileForm.declare();
        WolfSmileForm.declare();
        TanukiSmileForm.declare();
        DachshundSmileForm.declare();
        JackalSmileForm.declare();
        DalmatianSmileForm.declare();
        FalconSmileForm.declare();
        AlbatrossSmileForm.declare();
        EagleSmileForm.declare();
        TamaSmileForm.declare();
        SaberTigerSmileForm.declare();
        CheetahSmileForm.declare();
        AlpacaSmileForm.declare();
        UmaSmileForm.declare();
        KyubiSmileForm.declare();
        OkuchiSmileForm.declare();
        BakedanukiSmileForm.declare();
        SeiryuSmileForm.declare();
        OrochiSmileForm.declare();
        OnyudoSmileForm.declare();
        VampireSmileForm.declare();
        PegasusSmileForm.declare();
        CobraSmileForm.declare();
        AnacondaSmileForm.declare();
        KabutoSmileForm.declare();
        SuzumeSmileForm.declare();
        TriceratopsSmileForm.declare();
        PachySmileForm.declare();
        SpinoSmileForm.declare();
        RosaSmileForm.declare();
    }

    /** Declares a regular smile form. */
    public static void add(ResourceLocation zoan, SmileForm form) {
        // Every form grants the universal Smile Body ability.
        form.abilities(SmileBodyAbility.INSTANCE);
        // Smile Body is attached before the form is handed to the registry, so the form already
        // carries it when declared.
        SmileForms.declare(zoan, form);
        DECLARED.add(new Declared(zoan, form));
    }

    /**
     * Declares a hybrid smile form: declared like a regular form, and given the stats of the
     * technique during common setup.
     */
    public static void add(ResourceLocation zoan, Supplier<? extends AbilityCore<?>> technique, SmileForm form) {
        // A hybrid goes through the regular path first, so it also gets Smile Body and appears in
        // declared().
        add(zoan, form);
        // Keyed by identity, so two equal but distinct forms stay separate. Adding the same form
        // again replaces its technique. The supplier is resolved only later, in hybridOf and
        // during setup.
        HYBRIDS.put(form, technique);
    }

    /**
     * The techniques a form grants besides the universal Smile Body ability.
     */
    public static List<AbilityCore<?>> techniques(SmileForm form) {
        // Compared by identity against the resolved Smile Body core. A form that grants only Smile
        // Body yields an empty list.
        return form.abilities().stream()
                .filter(core -> core != SmileBodyAbility.INSTANCE.get())
                .toList();
    }

    /** The technique the hybrid form takes its stats from, or {@code null} for a regular form. */
    @Nullable
    public static AbilityCore<?> hybridOf(SmileForm form) {
        // The supplier is resolved on every call. A form never passed to the hybrid add yields
        // null.
        var technique = HYBRIDS.get(form);
        return technique == null ? null : technique.get();
    }

    /**
     * The stats a hybrid form takes from a technique, read off the technique's change-stats
     * component. Added fall resistance is capped with {@link #fallResistance(double, double)},
     * using the technique's summed added jump height.
     */
    public static List<SmileForm.Stat> hybridStats(AbilityCore<?> technique) {
        // A fresh ability is built only to read its change-stats component. Without that component
        // the result is an empty list.
        var stats = technique.createAbility().getComponent(ModAbilityComponents.CHANGE_STATS.get())
                .map(component -> component.getModifiers().entrySet().stream()
                        .map(entry -> {
                            // The modifier sits on the right of each entry's pair. Its two values
                            // fill the stat's amount and operation, in that order.
                            var modifier = entry.getValue().getRight();
                            return new SmileForm.Stat(entry::getKey, modifier.m_22218_(), modifier.m_22217_());
                        })
                        .toList())
                .orElse(List.of());
        // Only additive jump-height stats count. They are summed, and the sum is 0 when there are
        // none.
        double jump = stats.stream()
                .filter(stat -> stat.attribute().get() == ModAttributes.JUMP_HEIGHT.get()
                        && stat.operation() == AttributeModifier.Operation.ADDITION)
                .mapToDouble(SmileForm.Stat::amount).sum();
        // Only additive fall resistance is capped; every other stat passes through unchanged. For
        // example, resistance 5 with jump 1 becomes 2.25.
        return stats.stream()
                .map(stat -> stat.attribute().get() == ModAttributes.FALL_RESISTANCE.get()
                        && stat.operation() == AttributeModifier.Operation.ADDITION
                        ? new SmileForm.Stat(stat.attribute(), fallResistance(stat.amount(), jump), stat.operation())
                        : stat)
                .toList();
    }

    /**
     * The fall resistance a hybrid keeps: the given resistance, capped at {@link #MANS_JUMP} plus
     * the jump height.
     */
    public static double fallResistance(double resistance, double jump) {
        // For example, resistance 3 with jump 0.5 gives min(3, 1.75) = 1.75, and resistance 1
        // gives 1.
        return Math.min(resistance, MANS_JUMP + jump);
    }

    /**
     * Keeps a player's real health across logout and non-death clones while a smile form is
     * active, storing it in the persistent data and handing it back once the form is refreshed.
     */
    @Mod.EventBusSubscriber(modid = "inomissing")
    public static final class Health {

        /**
         * Key in the player's persistent data, shared by every handler below.
         */
        private static final String HEALTH = "inomissing:smile_form_health";

        private Health() {
        }

        /** Stores the real health before the player leaves while in a form. */
        @SubscribeEvent
        public static void onLogOut(PlayerEvent.PlayerLoggedOutEvent event) {
            Player player = event.getEntity();
            // Nothing is stored outside a form, so giveBack then finds no key and leaves health
            // alone.
            if (SmileForms.current(player) != null) {
                player.getPersistentData().m_128350_(HEALTH, player.m_21223_());
            }
        }

        /** Relog: restores the stored health, if any. */
        @SubscribeEvent
        public static void onLogIn(PlayerEvent.PlayerLoggedInEvent event) {
            // Not fresh: only a stored positive value is restored.
            giveBack(event.getEntity(), false);
        }

        /**
         * On a clone that is not caused by death, carries the real health over to the new player
         * while the form is active.
         */
        @SubscribeEvent
        public static void onClone(PlayerEvent.Clone event) {
            // Death clones are skipped; onRespawn gives those a full bar instead. The value goes
            // to the new player, where giveBack reads it.
            if (!event.isWasDeath() && SmileForms.current(event.getOriginal()) != null) {
                event.getEntity().getPersistentData().m_128350_(HEALTH, event.getOriginal().m_21223_());
            }
        }

        /** Respawn: a full bar after death, the stored health after leaving the End. */
        @SubscribeEvent
        public static void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
            // Fresh after death. Leaving the End reuses the value stored by onClone.
            giveBack(event.getEntity(), !event.isEndConquered());
        }

        private static void giveBack(Player player, boolean fresh) {
            // -1 marks a missing key. Since giveBack restores only values above 0, a stored 0 is
            // ignored too.
            float saved = player.getPersistentData().m_128441_(HEALTH) ? player.getPersistentData().m_128457_(HEALTH) : -1;
            // Removed before anything else, so a stored value is used at most once, even when no
            // form is active anymore.
            player.getPersistentData().m_128473_(HEALTH);
            // The form is refreshed before the health is set, so the raised maximum is in place.
            SmileForms.refresh(player);
            // Health is touched only while a form is still active after the refresh.
            if (SmileForms.current(player) != null && !player.m_21224_()) {
                if (fresh) {
                    // The maximum is read after the refresh, so it includes the form's raised
                    // maximum.
                    player.m_21153_(player.m_21233_());
                } else if (saved > 0) {
                    player.m_21153_(saved);
                }
            }
        }
    }
    /**
     * Common setup is a mod-bus lifecycle event, unlike the player events above, which use the
     * default bus.
     */
    @Mod.EventBusSubscriber(modid = "inomissing", bus = Mod.EventBusSubscriber.Bus.MOD)
    public static final class Setup {

        private Setup() {
        }

        /**
         * enqueueWork defers the work to the main thread after parallel setup. Hybrids must
         * therefore be added before common setup, or they get no stats.
         */
        @SubscribeEvent
        public static void giveTheHybridsStats(FMLCommonSetupEvent event) {
            // Each hybrid form takes the stat package of its technique.
            event.enqueueWork(() -> HYBRIDS.forEach((form, technique) ->
                    hybridStats(technique.get()).forEach(stat -> form.stat(stat.attribute(), stat.amount(), stat.operation()))));
        }
    }

}
