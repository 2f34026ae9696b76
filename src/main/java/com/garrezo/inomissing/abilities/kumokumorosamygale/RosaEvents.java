package com.garrezo.inomissing.abilities.kumokumorosamygale;

import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.inomissing.blocks.HardGumBlock;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.SoftFalls;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

/**
 * World events of the Kumo Kumo no Mi, Model: Rosamygale: soft landings after
 * thread pulls, wall and ceiling climbing, aliases for merged abilities,
 * the spared tell near hard gum, extra damage on opened prey, webs falling
 * when she dies, and poison from her bare-handed strikes.
 */
@Mod.EventBusSubscriber(modid = "inomissing")
public final class RosaEvents {

    /** Poison length from a bare-handed strike in spider form. */
    private static final int POISON_TICKS = 80;

    private RosaEvents() {
    }

    @SubscribeEvent
    public static void onThreadPullFall(LivingFallEvent event) {
        // A fall marked soft by a thread pull does no damage.
        if (SoftFalls.use(event, "inomissing_thread_pull_soft_until")) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onRosaTicks(LivingEvent.LivingTickEvent event) {
        LivingEntity rosa = event.getEntity();
        // Stuck to the ceiling: press up against it and take no fall damage.
        if (WallWalkerAbility.isOnCeiling(rosa)) {
            // Upward motion of 0.05 each tick keeps her pressed to the ceiling; the on-ground flag
            // and zeroed fall distance stop fall damage on leaving it.
            Vec3 draw = rosa.m_20184_();
            rosa.m_20334_(draw.f_82479_, 0.05, draw.f_82481_);
            rosa.m_6853_(true);
            rosa.f_19789_ = 0;
            return;
        }
        if (!WallWalkerAbility.isClimbing(rosa)) {
            return;
        }
        Vec3 draw = rosa.m_20184_();
        // Horizontal motion is kept; only the vertical part is replaced by climb speed or 0 while
        // sneaking.
        rosa.m_20334_(draw.f_82479_,
                // Sneaking holds position on the wall.
                rosa.m_6144_() ? 0 : WallWalkerAbility.climbSpeed(rosa),
                draw.f_82481_);
        rosa.f_19789_ = 0;
    }

    public static void aliasMergedWebs(RegisterEvent event) {
        // Old ids of abilities merged into others resolve to the new ones.
        if (event.getRegistryKey().equals(MissingRegistry.ABILITIES.getRegistryKey())
                && event.getForgeRegistry() instanceof ForgeRegistry<?> registry) {
            registry.addAlias(new ResourceLocation("inomissing", "oshizumaria"),
                    new ResourceLocation("inomissing", "marianette"));
            registry.addAlias(new ResourceLocation("inomissing", "web_trap"),
                    new ResourceLocation("inomissing", "hard_gum"));
        }
    }

    /**
     * Every 5th tick, a player next to hard gum laid by someone who may not
     * fight them gets the spared effect.
     */
    @SubscribeEvent
    public static void onNearWeb(TickEvent.PlayerTickEvent event) {
        Player touched = event.player;
        // END phase, server only, and one tick in five to limit the block scan cost.
        if (event.phase != TickEvent.Phase.END || !(touched.m_9236_() instanceof ServerLevel level)
                || touched.f_19797_ % 5 != 0) {
            return;
        }
        // Box grown 1.5 blocks on every side; all block positions in it are scanned.
        AABB foot = touched.m_20191_().m_82400_(1.5);
        for (BlockPos spot : BlockPos.m_121940_(
                BlockPos.m_274561_(foot.f_82288_, foot.f_82289_, foot.f_82290_),
                BlockPos.m_274561_(foot.f_82291_, foot.f_82292_, foot.f_82293_))) {
            if (!(level.m_8055_(spot).m_60734_() instanceof HardGumBlock)) {
                continue;
            }
            LivingEntity carrier = GumWebs.layer(level, spot);
            if (carrier != null && carrier != touched
                    && !AkumaAim.mayFight(carrier, touched, HardGumAbility.INSTANCE.get())) {
                // Lasts 15 ticks, longer than the 5-tick check gap, so the effect stays on while
                // the player is near; return after the first match.
                touched.m_7292_(new MobEffectInstance(MissingEffects.ROSA_SPARED.get(), 15, 0, false, false, false));
                return;
            }
        }
    }

    /** Opened prey takes more damage from any source. */
    @SubscribeEvent
    public static void onOpenPreyDamaged(LivingDamageEvent event) {
        // Multiplies the final amount after armour, from any source; e.g. 10 becomes 13.
        if (!event.getEntity().m_9236_().m_5776_() && GumWebs.isOpen(event.getEntity())) {
            event.setAmount(event.getAmount() * MarianetteAbility.OPEN_FACTOR);
        }
    }

    /** Her webs fall when she dies. */
    @SubscribeEvent
    public static void onRosaDies(LivingDeathEvent event) {
        if (!event.getEntity().m_9236_().m_5776_() && RosaHelper.hasFruit(event.getEntity())) {
            GumWebs.fallWith(event.getEntity());
        }
    }

    /** A bare-handed melee hit in spider form poisons the target. */
    @SubscribeEvent
    public static void onRosaStrikes(LivingHurtEvent event) {
        DamageSource source = event.getSource();
        // The hurt entity is named attacker here; struck is the one dealing the damage.
        LivingEntity attacker = event.getEntity();
        if (attacker.m_9236_().m_5776_() || !(source.m_7639_() instanceof LivingEntity struck)) {
            return;
        }
        // Direct hit only (cause equals direct source), player or mob attack types, empty main
        // hand, in either spider form.
        if (source.m_7640_() == struck
                && (source.m_276093_(DamageTypes.f_268464_) || source.m_276093_(DamageTypes.f_268566_))
                && struck.m_21205_().m_41619_() && RosaHelper.isRosa(struck)) {
            attacker.m_147207_(new MobEffectInstance(MobEffects.f_19614_, POISON_TICKS, 0, false, true), struck);
        }
    }

}
