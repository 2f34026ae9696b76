/*
 * Runs an awakened mochi attack in two modes that share one spiked donut. Use spawns or picks that
 * donut, marks it spiked and starts a continuous run. On each tick of the run, AIMED fires a spike
 * along the user's aim, while SENTRY fires every fifth tick at the nearest enemy the donut can
 * see. The donut is kept in the ring field from use until the end event, which unspikes it,
 * removes it in sentry mode, clears the field and starts the cooldown. Mode changes are refused
 * through the change event while a run is active.
 */
package com.garrezo.inomissing.abilities.mochimochi;

import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.akumalib.util.tooltip.ModeTooltips;
import com.garrezo.inomissing.entities.MochiDonutEntity;
import com.garrezo.inomissing.entities.projectiles.MochiShotProjectile;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;

import java.util.Comparator;
import java.util.Locale;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityTooltip;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AltModeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

public class KuriMochiAbility extends Ability {
    private static final float COOLDOWN = 400;
    private static final int SPIKES = 24;
    /**
     * Kept equal to SPIKES so the per-tick count in onTick rounds to exactly one spike.
     */
    private static final int TICKS = SPIKES; // one spike per tick
    private static final float DAMAGE = 6F;
    private static final float SPEED = 2.6F;
    private static final float SPREAD = 6F;
    /**
     * Used both as the range for picking a target in sight and as the distance of the fallback aim
     * point along the user's look.
     */
    private static final float AIM = 24F;

    private static final Component STAT_SPIKES = MissingRegistry.stat("mochi_kuri_spikes", "Spikes");
    private static final Component STAT_EACH = MissingRegistry.stat("mochi_kuri_each", "Damage per Spike");

    private static final int SENTRY_TICKS = 120; // 6 seconds
    private static final int SENTRY_EVERY = 5; // a spike every quarter second
    /**
     * Base range only; sentry passes it through AkumaSize.reach, so it grows or shrinks with the
     * user's size.
     */
    private static final double SENTRY_REACH = 16.0;
    private static final Component STAT_SENTRY = MissingRegistry.stat("mochi_kuri_sentry", "Sentry Time");

    public static final RegistryObject<AbilityCore<KuriMochiAbility>> INSTANCE = MissingRegistry.registerAbility(
            "mochi_kuri", "Kuri Mochi",
            (id, name) -> {
                // Description order matters: entry 0 is the shared intro, 1 describes AIMED and 2
                // describes SENTRY, matching the ordinal()+1 index used in appendDescription.
                Component[] desc = AbilityHelper.registerDescriptionText("inomissing", id,
                        Pair.of("Awakened. A donut of mochi swells beside the user, bristles with hardened spikes and shoots them.", null),
                        Pair.of("Kuri Mochi shoots where the user is looking, from the donut over their shoulder or the nearest ring of Muso Donuts", null),
                        Pair.of("Kuri Mochi Sentry leaves the donut in the air in front of the user, it shoots the nearest enemy it sees by itself for a while", null));
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, KuriMochiAbility::new)
                        .addDescriptionLine(desc)
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/mochi_kuri.png"))
                        .setSourceType(SourceType.BLUNT, SourceType.PROJECTILE)
                        .setSourceHakiNature(SourceHakiNature.HARDENING)
                        .setUnlockCheck(MochiHelper.afterAwakening())
                        .build("inomissing");
            });

    /**
     * The run length is set per use in onUseEvent; this component calls onTick every tick of that
     * run and onEnd when it stops.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addTickEvent(this::onTick)
            .addEndEvent(this::onEnd);
    /**
     * The donut that shoots during the current run; null before the first use and after each end.
     */
    private @Nullable MochiDonutEntity ring;
    private final AnimationComponent animationComponent = new AnimationComponent(this);
    /**
     * Starts in AIMED. The event keeps the ability's display name in step with the chosen mode and
     * returns false to block a switch while a run is active, so sentry logic never runs on an
     * aimed donut or the reverse.
     */
    private final AltModeComponent<Mode> mode = new AltModeComponent<>(this, Mode.class, Mode.AIMED)
            .addChangeModeEvent((entity, ability, newMode) -> {
                if (continuousComponent.isContinuous())
                    return false;
                this.setDisplayName(newMode.displayName);
                return true;
            });

    /**
     * Builds one tooltip page per mode. The sentry page shows a literal 6 seconds, which matches
     * SENTRY_TICKS of 120 at 20 ticks per second but does not follow that constant.
     */
    @Override
    public void appendDescription(Player entity, AbilityTooltip description) {
        // @formatter:off
        ModeTooltips.pages(this, entity, description, mode, m -> m.displayName,
                m -> ModeTooltips.text("inomissing", "mochi_kuri", 0, m.ordinal() + 1),
                m -> m == Mode.AIMED ? new AbilityDescriptionLine.IDescriptionLine[]{
                        CooldownComponent.getTooltip(COOLDOWN),
                        (e, a) -> new AbilityStat.Builder(STAT_SPIKES, SPIKES).build().getStatDescription(),
                        (e, a) -> new AbilityStat.Builder(STAT_EACH, DAMAGE).build().getStatDescription(),
                        AkumaSourceTooltip.iconless()
                    } : new AbilityDescriptionLine.IDescriptionLine[]{
                        CooldownComponent.getTooltip(COOLDOWN),
                        (e, a) -> new AbilityStat.Builder(STAT_SENTRY, 6).withUnit(Component.m_237113_("s")).build().getStatDescription(),
                        (e, a) -> new AbilityStat.Builder(STAT_SPIKES, SPIKES).build().getStatDescription(),
                        (e, a) -> new AbilityStat.Builder(STAT_EACH, DAMAGE).build().getStatDescription(),
                        AkumaSourceTooltip.iconless()
                    });
        // @formatter:on
    }

    /**
     * The display name is set to AIMED here because that is the mode the AltModeComponent starts
     * in.
     */
    public KuriMochiAbility(AbilityCore<KuriMochiAbility> core) {
        super(core);

        this.addComponents(continuousComponent, animationComponent, mode);
        this.addUseEvent(this::onUseEvent);
        this.setDisplayName(Mode.AIMED.displayName);
    }

    public Mode getMode() {
        return mode.getCurrentMode();
    }

    public void setMode(LivingEntity entity, Mode mode2) {
        mode.setMode(entity, mode2);
    }

    private void onUseEvent(LivingEntity entity, IAbility instance) {
        // Ignores a second use while a run is active and does nothing on the client, so donuts and
        // shots are only spawned server side.
        if (continuousComponent.isContinuous() || !(entity.m_9236_() instanceof ServerLevel sl)) {
            return;
        }
        boolean sentry = getMode() == Mode.SENTRY;
        if (sentry) {
            // With size 1 and zero pitch, the donut sits 2 blocks ahead along the user's yaw and
            // 2.3 blocks above their feet. Both offsets scale with size.
            var size = AkumaSpawnSize.body(entity, this);
            var spot = entity.m_20182_().m_82549_(Vec3.m_82498_(0, entity.m_146908_()).m_82490_(2.0 * size)).m_82520_(0, 2.3 * size, 0);
            // Lives 130 ticks against a 120-tick run, so the donut is still present when onEnd
            // clears it.
            ring = MochiDonutEntity.standing(MissingProjectiles.MOCHI_DONUT.get(), sl, entity, spot, SENTRY_TICKS + 10).anchored(entity.m_146908_());
            sl.m_7967_(ring);
            MochiHelper.lumps(sl, spot, 10, 0.6);
        } else {
            // Aimed mode uses the first donut MochiHelper.donuts returns as the firing point.
            ring = MochiHelper.donuts(sl, entity, entity.m_20182_(), 1, 34).get(0);
        }
        ring.setSpiked(true);
        // The run lasts 120 ticks for sentry and 24 for aimed, which is one tick per spike.
        continuousComponent.startContinuity(entity, sentry ? SENTRY_TICKS : TICKS);
        // The animation runs 12 ticks for sentry and 28 for aimed.
        animationComponent.start(entity, MissingAnimations.KURI_MOCHI, (sentry ? 8 : TICKS) + 4);
        sl.m_5594_(null, ring.m_20183_(), SoundEvents.f_12517_, SoundSource.PLAYERS, 1.2F, 1.4F);
    }

    private void onTick(LivingEntity entity, IAbility instance) {
        // If the donut is missing or dead, ticks do nothing, but the run still continues until its
        // time ends.
        if (!(entity.m_9236_() instanceof ServerLevel sl) || ring == null || !ring.m_6084_()) {
            return;
        }

        if (getMode() == Mode.SENTRY) {
            sentry(sl, entity);
            return;
        }

        // Shots per tick are SPIKES / TICKS rounded, with a floor of 1. With 24 and 24 that is one
        // shot per tick.
        for (int i = 0; i < Math.max(1, Math.round(SPIKES / (float) TICKS)); i++) {
            MochiShotProjectile shot = new MochiShotProjectile(MissingProjectiles.MOCHI_SPIKE.get(), sl, entity, this, DAMAGE);
            Vec3 from = ring.middle();
            shot.m_6034_(from.f_82479_, from.f_82480_, from.f_82481_);
            // Re-aims on every shot, so the volley follows a moving target or the user's changing
            // view.
            LivingEntity target = AkumaAim.inSight(entity, AIM, INSTANCE.get());
            // Aims at the target's mid-height. Without a target it aims at the point 24 blocks out
            // from the user's eyes along their look. The vector runs from the donut's middle, not
            // from the user.
            Vec3 aim = (target != null ? target.m_20182_().m_82520_(0, target.m_20206_() * 0.5, 0)
                    : entity.m_146892_().m_82549_(entity.m_20154_().m_82490_(AIM))).m_82546_(from);
            shot.m_6686_(aim.f_82479_, aim.f_82480_, aim.f_82481_, SPEED, SPREAD);
            sl.m_7967_(shot);
        }
    }

    // a spike every quarter second at the nearest thing the ring can see
    private void sentry(ServerLevel sl, LivingEntity entity) {
        // Fires only on ticks whose continue time is a multiple of 5, which gives roughly 24 shots
        // over the 120-tick sentry run.
        if ((int) continuousComponent.getContinueTime() % SENTRY_EVERY != 0)
            return;
        // Copies the field into a local; onTick has already checked that it is non-null and alive.
        MochiDonutEntity ring = this.ring;
        double reach = AkumaSize.reach(entity, this, SENTRY_REACH);
        // Searches a cube of half-width reach around the donut's middle, then trims it to a sphere
        // by distance. It keeps only living players or mobs other than the user that the donut can
        // see and that mayFight allows, and picks the nearest by squared distance.
        LivingEntity target = sl
                .m_6443_(LivingEntity.class,
                        new AABB(ring.middle(), ring.middle()).m_82400_(reach),
                        e -> e != entity
                                && e.m_6084_()
                                && (e instanceof Player || e instanceof Mob)
                                && e.m_20270_(ring) <= reach
                                && e.m_142582_(ring)
                                && AkumaAim.mayFight(entity, e, INSTANCE.get()))
                .stream()
                .min(Comparator.comparingDouble(e -> e.m_20280_(ring)))
                .orElse(null);
        // With no valid target, that firing tick is skipped and no spike is used up.
        if (target == null)
            return;
        MochiShotProjectile shot = new MochiShotProjectile(MissingProjectiles.MOCHI_SPIKE.get(), sl, entity, this, DAMAGE);
        Vec3 from = ring.middle();
        shot.m_6034_(from.f_82479_, from.f_82480_, from.f_82481_);
        Vec3 aim = target.m_20182_().m_82520_(0, target.m_20206_() * 0.5, 0).m_82546_(from);
        // Sentry shots use half the aimed spread, 3 instead of 6.
        shot.m_6686_(aim.f_82479_, aim.f_82480_, aim.f_82481_, SPEED, SPREAD * 0.5F);
        sl.m_7967_(shot);
        sl.m_5594_(null, ring.m_20183_(), SoundEvents.f_12520_, SoundSource.PLAYERS, 0.6F, 1.5F);
    }

    /**
     * Runs when the run ends. Only the sentry donut is removed here with a burst of lumps; an
     * aimed donut is just unspiked.
     */
    private void onEnd(LivingEntity entity, IAbility instance) {
        if (ring != null) {
            ring.setSpiked(false);
            if (getMode() == Mode.SENTRY && entity.m_9236_() instanceof ServerLevel sl) {
                MochiHelper.lumps(sl, ring.middle(), 10, 0.6);
                ring.m_146870_();
            }
        }
        ring = null;
        // The cooldown starts at the end of the run, not at use, so it follows 24 or 120 ticks of
        // shooting.
        cooldownComponent.startCooldown(entity, COOLDOWN);
        // Non-player users switch mode after each run on the server, so mobs alternate between
        // aimed and sentry.
        if (!(entity instanceof Player) && !entity.m_9236_().m_5776_()) {
            mode.setNextInCycle(entity);
        }
    }

    public enum Mode {
        AIMED("Kuri Mochi"),
        SENTRY("Kuri Mochi Sentry");

        public final Component displayName;

        /**
         * Registers a name key per mode, such as "mochi_kuri.mode.sentry", with the given English
         * default.
         */
        Mode(String defaultName) {
            this.displayName = Component.m_237115_(MissingRegistry.registerAbilityName(
                    "mochi_kuri.mode." + name().toLowerCase(Locale.ROOT), defaultName));
        }
    }
}
