/*
 * Drives a two-mode dragon-form tornado ability. A press records where the tornado columns stand,
 * and the continuous component then calls the tick handler every tick until the hold time runs
 * out, the user stops being a dragon, or a player presses again. The mode is copied into press
 * when a run starts, so switching mode mid-run does not change which tick routine or cooldown
 * applies. Columns, tornado entities and the caught set are shared state: each press clears them,
 * each tick reads them by column index, and the end handler removes the entities and starts the
 * cooldown.
 */
package com.garrezo.inomissing.abilities.uouoseiryu;

import com.garrezo.akumalib.util.AbilityContext;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.tooltip.ModeTooltips;
import com.garrezo.inomissing.entities.SeiryuTornadoEntity;
import com.garrezo.inomissing.entities.projectiles.SeiryuKaifuProjectile;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityTooltip;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AltModeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

public class SeiryuTatsumakiAbility extends Ability {
    /**
     * Length of a Tatsumaki run in ticks, passed to startContinuity; each tornado entity is given
     * ten ticks more than this.
     */
    public static final int HOLD = 100;
    private static final int TORNADOES = 3;
    private static final int MARGIN = 10;
    /** a press that comes closer than this many ticks after the last one does not stop it */
    private static final int REPEAT = 20;
    /**
     * Distance in front of the user where the three columns stand, before grown scaling; the same
     * scaled value also decides when a caught target is let go.
     */
    private static final double AHEAD = 18.0D;
    /**
     * Sideways gap between neighbouring columns, so the outer two stand one gap to the left and
     * one to the right of the middle one.
     */
    private static final double APART = 12.0D;
    private static final double RADIUS = 7.5D;
    private static final double HEIGHT = 21.0D;
    /**
     * Speed set each tick on a caught target that is still outside the jaws, pointing at the
     * mouth.
     */
    private static final double PULL = 0.45D;
    /**
     * Distance from the mouth within which a target stops being pulled and is held in place and
     * bitten instead.
     */
    private static final double JAWS = 6.0D;
    private static final int BEAT = 10;
    private static final float WIND_DAMAGE = 2.0F;
    private static final float BITE_DAMAGE = 4.0F;
    private static final float COOLDOWN = 500.0F;

    public static final int KAIFU_HOLD = 80;
    /**
     * How far along the user's aim the great tornado is placed, before grown scaling.
     */
    private static final double KAIFU_RANGE = 60.0D;
    private static final double KAIFU_RADIUS = 10.5D;
    private static final double KAIFU_HEIGHT = 27.0D;
    /**
     * Horizontal half-width of the Kaifu search box, and also how far below the aimed point ground
     * is searched for.
     */
    private static final double KAIFU_REACH = 27.0D;
    private static final int EVERY = 10;
    private static final float BLADE_DAMAGE = 4.0F;
    /**
     * Sideways speed given to targets spinning inside the great tornado.
     */
    private static final double SWIRL = 0.3D;
    private static final float KAIFU_COOLDOWN = 600.0F;

    /**
     * Mobs get a goal wrapper that uses the ability from up to 30 blocks, and the core starts with
     * the Tatsumaki icon.
     */
    public static final RegistryObject<AbilityCore<SeiryuTatsumakiAbility>> INSTANCE = MissingRegistry.registerAbility("seiryu_tatsumaki", "Tatsumaki",
            (abilityEntry, registryName) -> {
                Component[] descriptions = AbilityHelper.registerDescriptionText("inomissing", abilityEntry,
                        ImmutablePair.of("While in the dragon form, the user raises tornadoes", null),
                        ImmutablePair.of("Tatsumaki is 3 tornadoes in front of the user that pull the enemies towards the jaws, which bite them", null),
                        ImmutablePair.of("Tatsumaki Kaifu is a great tornado where the user looks that pulls the enemies round and throws wind blades at the ones around", null),
                        ImmutablePair.of("Use the ability again to stop. The longer it lasted the longer the cooldown", null));
                return new AbilityCore.Builder<>(abilityEntry, registryName, AbilityCategory.DEVIL_FRUITS, SeiryuTatsumakiAbility::new)
                        .addDescriptionLine(descriptions)
                        .setIcon(Kind.TATSUMAKI.icon)
                        .setSourceHakiNature(SourceHakiNature.SPECIAL)
                        .setSourceElement(SourceElement.AIR)
                        .setSourceType(SourceType.INDIRECT)
                        .addGoalWrapper((mob, core) -> new OneShotGoals.CloseMelee<>(mob, core).setActivationDistance(30.0F))
                        .build("inomissing");
            });

    /** Game time of the last press, to tell a quick repeated press apart */
    private long lastTap = Long.MIN_VALUE / 2;
    /** True while a player's stopping press runs, so onEnd scales the cooldown by how long it lasted */
    private boolean cleanUp;

    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addTickEvent(this::onTick)
            .addEndEvent(this::onEnd);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    /**
     * Keeps the shown name and icon in step with the selected mode whenever the mode changes.
     */
    private final AltModeComponent<Kind> kind = (AltModeComponent<Kind>) new AltModeComponent(this, Kind.class, Kind.TATSUMAKI).addChangeModeEvent((entity, ability, mode) -> {
        this.setDisplayName(((Kind) mode).displayName);
        this.setDisplayIcon(((Kind) mode).icon);
        return true;
    });
    /** Where the columns stand, fixed when the press starts so they do not follow the user */
    private final List<Vec3> columns = new ArrayList<>();
    /** One tornado entity per column */
    private final List<SeiryuTornadoEntity> tornadoes = new ArrayList<>();
    /** Everything caught so far, kept while alive and near enough to the mouth */
    private final Set<LivingEntity> caught = new HashSet<>();
    /**
     * Mode of the run in progress; tick and end read this rather than the live mode, so the
     * routine and the cooldown match the run that was started.
     */
    private Kind press = Kind.TATSUMAKI;

    /**
     * Builds one tooltip page per mode, each listing that mode's cooldown, hold time, scaled
     * damage and area range.
     */
    public void appendDescription(Player player, AbilityTooltip tooltip) {
        ModeTooltips.pages((Ability)this, player, tooltip, this.kind, mode -> mode.displayName, mode -> mode == Kind.TATSUMAKI ? ModeTooltips.text("inomissing", "seiryu_tatsumaki", 0, 1, 3) : ModeTooltips.text("inomissing", "seiryu_tatsumaki", 0, 2, 3), mode -> mode == Kind.TATSUMAKI ? new AbilityDescriptionLine.IDescriptionLine[]{CooldownComponent.getTooltip(COOLDOWN), ContinuousComponent.getTooltip(100.0F), DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(40.0F)), RangeComponent.getTooltip(25.5F, RangeComponent.RangeType.AOE), AkumaSourceTooltip.iconless()} : new AbilityDescriptionLine.IDescriptionLine[]{CooldownComponent.getTooltip(KAIFU_COOLDOWN), ContinuousComponent.getTooltip(80.0F), DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(kaifuDamage())), RangeComponent.getTooltip(60.0F, RangeComponent.RangeType.AOE), AkumaSourceTooltip.iconless()});
    }

    public SeiryuTatsumakiAbility(AbilityCore<SeiryuTatsumakiAbility> core) {
        super(core);
        this.addComponents(this.continuousComponent, this.dealDamageComponent, this.kind);
        this.setDisplayName(Kind.TATSUMAKI.displayName);
        this.setDisplayIcon(Kind.TATSUMAKI.icon);
        // Use is refused unless the DRAGON check passes, so both modes need the dragon form to
        // start.
        this.addCanUseCheck(SeiryuHelper.DRAGON);
        this.addUseEvent(this::onUseEvent);
    }

    /**
     * Damage shown in the Kaifu tooltip.
     *
     * @return damage
     */
    private static float kaifuDamage() {
        return 48.0F;
    }

    /**
     * Starts the chosen mode and places its columns. While it runs, a player's press stops it, unless the
     * press comes within REPEAT ticks of the last one.
     *
     * @param entity  user
     * @param ability ability
     */
    private void onUseEvent(LivingEntity entity, IAbility ability) {
        long now = entity.m_9236_().m_46467_();
        // The repeat window is 20 ticks. lastTap starts at half of Long.MIN_VALUE, so now minus
        // lastTap cannot overflow, and the first press is never taken as a repeat.
        boolean replay = now - this.lastTap < 20L;
        this.lastTap = now;
        // While a run is going, only a player's press that is not a quick repeat stops it. Mob
        // uses and repeats return with nothing changed, so a double press cannot both start and
        // stop a run.
        if (this.continuousComponent.isContinuous()) {
            if (entity instanceof Player && !replay) {
                // cleanUp is true only around this stop, so onEnd, reached through it, scales the
                // cooldown. Runs that time out or end because the dragon form ended keep it false
                // and pay the full cooldown.
                this.cleanUp = true;
                this.continuousComponent.stopContinuity(entity);
                this.cleanUp = false;
            }
            return;
        }
        this.press = this.kind.getCurrentMode();
        // Old columns, leftover tornado entities and caught targets are cleared first, so show
        // rebuilds entities from index zero for the new columns.
        this.columns.clear();
        this.dismiss();
        this.caught.clear();
        if (this.press == Kind.KAIFU) {
            // Kaifu uses a single column at the aimed point. Ground is searched from two blocks
            // above that point; if none is found, the column drops a third of the scaled reach
            // below it.
            Vec3 ahead = SeiryuHelper.aim(entity, SeiryuHelper.grown(entity, KAIFU_RANGE));
            Vec3 floor = AkumaAim.groundUnder(entity, ahead.m_82520_(0.0D, 2.0D, 0.0D), KAIFU_REACH);
            this.columns.add(floor != null ? floor : ahead.m_82520_(0.0D, -SeiryuHelper.grown(entity, KAIFU_REACH) / 3.0D, 0.0D));
            this.continuousComponent.startContinuity(entity, KAIFU_HOLD);
            entity.m_9236_().m_5594_((Player)null, entity.m_20183_(), SoundEvents.f_11886_, SoundSource.PLAYERS, 2.5F, 0.4F);
            return;
        }
        // The side vector is the facing turned a quarter turn (pi/2 radians) about the vertical
        // axis. With i - 1 giving -1, 0 and 1, the unscaled columns stand 18 ahead and at -12, 0
        // and +12 sideways.
        Vec3 facing = AkumaAim.facing(entity);
        Vec3 side = facing.m_82524_(1.5707964F);
        for(int i = 0; i < 3; ++i) {
            Vec3 spot = entity.m_20182_().m_82549_(facing.m_82490_(SeiryuHelper.grown(entity, AHEAD))).m_82549_(side.m_82490_((double)(i - 1) * SeiryuHelper.grown(entity, APART)));
            // Ground is searched from four blocks above each spot, down to a depth of 25; without
            // ground, the column sits half the scaled height below the spot.
            Vec3 floor = AkumaAim.groundUnder(entity, spot.m_82520_(0.0D, 4.0D, 0.0D), 25.0D);
            this.columns.add(floor != null ? floor : spot.m_82520_(0.0D, -SeiryuHelper.grown(entity, HEIGHT) / 2.0D, 0.0D));
        }
        this.continuousComponent.startContinuity(entity, HOLD);
        entity.m_9236_().m_5594_((Player)null, entity.m_20183_(), SoundEvents.f_11886_, SoundSource.PLAYERS, 2.0F, 0.5F);
    }

    /**
     * Runs the tick of the current mode on the server, and stops when the user is no longer a dragon.
     *
     * @param entity user
     * @param ability ability
     */
    private void onTick(LivingEntity entity, IAbility ability) {
        ServerLevel level;
        // Only the server moves, hurts and spawns anything.
        if (!(entity.m_9236_() instanceof ServerLevel)) return;
        level = (ServerLevel)entity.m_9236_();
        // An empty column list also ends the run, since both tick routines read columns by index.
        if (!SeiryuHelper.isDragon(entity) || this.columns.isEmpty()) {
            this.continuousComponent.stopContinuity(entity);
        } else {
            if (this.press == Kind.KAIFU) {
                this.kaifuTick(entity, level);
            } else {
                this.tatsumakiTick(entity, level);
            }

        }
    }

    /**
     * Makes sure the tornado entity of a column exists and stands on its column, and draws the tornado.
     *
     * @param entity user
     * @param level  level
     * @param index  which column
     * @param spread radius swept
     * @param rise   height swept
     * @param when   ticks in
     */
    private void show(LivingEntity entity, ServerLevel level, int index, double spread, double rise, int when) {
        Vec3 column = this.columns.get(index);
        // show is called for indices in order from zero, so a size at or below index means this
        // column has no entity yet, and add places the new one exactly at index.
        boolean fresh = this.tornadoes.size() <= index;
        if (fresh) {
            // Entity lifetime is the hold plus ten ticks: 110 for Tatsumaki and 90 for Kaifu.
            this.tornadoes.add(new SeiryuTornadoEntity(level, entity, column, (this.press == Kind.KAIFU ? KAIFU_HOLD : HOLD) + 10));
        }
        SeiryuTornadoEntity tornado = this.tornadoes.get(index);
        // keep runs before spawning, so a new entity enters the world already at its column with
        // its current size.
        tornado.keep(column, spread, rise);
        if (fresh) {
            level.m_7967_(tornado);
        }
        SeiryuVisuals.tornado(level, column, rise, spread, when);
    }

    /**
     * Removes the tornado entities.
     */
    private void dismiss() {
        // Removes each tornado entity, then forgets them all, so the next show creates fresh ones.
        this.tornadoes.forEach(Entity::m_146870_);
        this.tornadoes.clear();
    }

    /**
     * Removes the tornadoes and starts the cooldown, shortened when a player stopped it early.
     *
     * @param entity  user
     * @param ability ability
     */
    private void onEnd(LivingEntity entity, IAbility ability) {
        this.dismiss();
        this.caught.clear();
        // Full cooldown by the mode that ran: 600 for Kaifu and 500 for Tatsumaki, the same values
        // as the constants.
        float cooldown = this.press == Kind.KAIFU ? 600.0F : 500.0F;
        if (this.cleanUp) {
            // Scales by the fraction of the hold that was used. Example: stopping after 50 of 100
            // ticks gives 500 × 0.5 = 250.
            cooldown *= Mth.m_14036_(this.continuousComponent.getContinueTime() / this.continuousComponent.getThresholdTime(), 0.0F, 1.0F);
        }
        // At least 1, so even a stop at tick zero starts a cooldown.
        this.cooldownComponent.startCooldown(entity, Math.max(1.0F, cooldown));
        // On the server, mobs move to the next mode, so repeated mob uses cycle between the modes.
        if (!(entity instanceof Player) && !entity.m_9236_().m_5776_()) {
            this.kind.setNextInCycle(entity);
        }

    }

    /**
     * Raises the three tornadoes and pulls whatever is in them toward the jaws, hurting them on every beat.
     * Whoever is within the jaws is held still and bitten on every beat.
     *
     * @param entity user
     * @param level  level
     */
    private void tatsumakiTick(LivingEntity entity, ServerLevel level) {
        int when = (int)this.continuousComponent.getContinueTime();
        // Beats fall on ticks 10, 20, 30 and so on; tick zero is skipped.
        boolean bite = when > 0 && when % 10 == 0;
        Vec3 mouth = SeiryuHelper.mouth(entity);
        Set<LivingEntity> swept = new HashSet<>();
        double spread = SeiryuHelper.grown(entity, RADIUS);
        double rise = SeiryuHelper.grown(entity, HEIGHT);
        double reach = SeiryuHelper.grown(entity, AHEAD);
        for(int i = 0; i < this.columns.size(); ++i) {
            Vec3 column = this.columns.get(i);
            this.show(entity, level, i, spread, rise, when);
            // Square box from the column's base up the scaled height, narrowed below to a round
            // test.
            AABB column_box = new AABB(column.f_82479_ - spread, column.f_82480_, column.f_82481_ - spread, column.f_82479_ + spread, column.f_82480_ + rise, column.f_82481_ + spread);
            for(LivingEntity target : (List<LivingEntity>) (List) AbilityContext.fixed(() -> {
                return AkumaAim.within(entity, column_box, (AbilityCore<?>)INSTANCE.get());
            })) {
                // Horizontal distance from the column's axis must be within the radius plus half
                // the target's width. Example: radius 7.5 and width 0.6 allow up to 7.8.
                if (Math.hypot(target.m_20185_() - column.f_82479_, target.m_20189_() - column.f_82481_) <= spread + (double)target.m_20205_() / 2.0D) {
                    swept.add(target);
                }
            }
        }
        // Drops dead targets and those farther from the mouth than twice the reach, because the
        // squared test uses 4·reach². With reach 18 the limit is 36, so targets stay caught after
        // leaving a column.
        this.caught.removeIf(target -> !target.m_6084_() || target.m_20238_(mouth) > 4.0D * (reach * reach));
        // swept is rebuilt every tick, so a target is added back whenever it stands in any column.
        this.caught.addAll(swept);
        for(LivingEntity target : this.caught) {
            Vec3 toward = mouth.m_82546_(target.m_20182_());
            // Outside the scaled jaws a target is pulled toward the mouth at 0.45 with a small
            // upward push, and takes wind damage on beats; inside it is held still.
            if (toward.m_82553_() > SeiryuHelper.grown(entity, JAWS)) {
                Vec3 pull = toward.m_82541_().m_82490_(PULL);
                AbilityHelper.setDeltaMovement(target, pull.f_82479_, pull.f_82480_ + 0.08D, pull.f_82481_);
                target.f_19789_ = 0.0F;
                if (bite) {
                    this.dealDamageComponent.hurtTarget(entity, target, AkumaAbilityHelper.scaledDamage(WIND_DAMAGE));
                }
            } else {
                AbilityHelper.setDeltaMovement(target, 0.0D, 0.0D, 0.0D);
                // The bite sound plays only when hurtTarget reports that the hit landed.
                if (bite && this.dealDamageComponent.hurtTarget(entity, target, AkumaAbilityHelper.scaledDamage(4.0F))) {
                    level.m_5594_((Player)null, target.m_20183_(), SoundEvents.f_11865_, SoundSource.PLAYERS, 1.2F, 0.6F);
                }
            }
        }
    }

    /**
     * Spins whatever is in the great tornado around it, and throws a wind blade at one of the ones around.
     *
     * @param entity user
     * @param level  level
     */
    private void kaifuTick(LivingEntity entity, ServerLevel level) {
        int when = (int)this.continuousComponent.getContinueTime();
        Vec3 column = this.columns.get(0);
        double spread = SeiryuHelper.grown(entity, KAIFU_RADIUS);
        double rise = SeiryuHelper.grown(entity, KAIFU_HEIGHT);
        double reach = SeiryuHelper.grown(entity, KAIFU_REACH);
        this.show(entity, level, 0, spread, rise, when);
        // inflate grows the box by rise both up and down from mid-height. With rise 27 it spans
        // 13.5 below the column base to 40.5 above it, and reach to each side.
        Vec3 centre_box = column.m_82520_(0.0D, rise / 2.0D, 0.0D);
        AABB box = new AABB(centre_box, centre_box).m_82377_(reach, rise, reach);
        List<LivingEntity> inside = (List) AbilityContext.fixed(() -> {
            return AkumaAim.within(entity, box, (AbilityCore<?>)INSTANCE.get());
        });
        for(LivingEntity target : inside) {
            // Horizontal offset to the axis. Only targets within the radius plus their full width
            // spin; the others in the box can still be chosen for blades.
            Vec3 toward = new Vec3(column.f_82479_ - target.m_20185_(), 0.0D, column.f_82481_ - target.m_20189_());
            if (!(toward.m_82553_() > spread + (double)target.m_20205_())) {
                // The perpendicular swirl of 0.3 plus a 0.1 inward pull, with 0.12 upward, makes
                // caught targets circle and rise.
                Vec3 around = toward.m_82541_().m_82524_(1.5707964F).m_82490_(SWIRL).m_82549_(toward.m_82541_().m_82490_(0.1D));
                AbilityHelper.setDeltaMovement(target, around.f_82479_, 0.12D, around.f_82481_);
                target.f_19789_ = 0.0F;
                if (when > 0 && when % 10 == 0) {
                    this.dealDamageComponent.hurtTarget(entity, target, AkumaAbilityHelper.scaledDamage(WIND_DAMAGE));
                }
            }
        }
        // Blades fly on ticks 9, 19, 29 and so on, one tick before each damage beat. Each picks a
        // random target anywhere in the box.
        if (when % 10 == 9) {
            LivingEntity chosen = inside.isEmpty() ? null : inside.get(level.m_213780_().m_188503_(inside.size()));
            // Launch height is a random 30% to 80% of the scaled height above the base.
            double height = column.f_82480_ + rise * (0.3D + level.m_213780_().m_188500_() * 0.5D);
            double heading = level.m_213780_().m_188500_() * 3.141592653589793D * 2.0D;
            // Muzzle sits on a circle of 0.6 × radius around the axis, at a random heading.
            Vec3 muzzle = new Vec3(column.f_82479_ + Math.cos(heading) * spread * 0.6D, height, column.f_82481_ + Math.sin(heading) * spread * 0.6D);
            // Aims at the centre of the chosen target's box; with no target, fires outward along
            // the heading, slightly downward.
            Vec3 line = (chosen != null ? chosen.m_20191_().m_82399_().m_82546_(muzzle) : new Vec3(Math.cos(heading), -0.2D, Math.sin(heading)));
            SeiryuKaifuProjectile blade = new SeiryuKaifuProjectile((EntityType) MissingProjectiles.SEIRYU_KAIFU_DRAGON.get(), level, entity, this, 4.0F);
            blade.m_6034_(muzzle.f_82479_, muzzle.f_82480_, muzzle.f_82481_);
            // Launched along line at speed 2 with no inaccuracy.
            blade.m_6686_(line.f_82479_, line.f_82480_, line.f_82481_, 2.0F, 0.0F);
            level.m_7967_(blade);
            level.m_5594_((Player)null, BlockPos.m_274446_(muzzle), SoundEvents.f_12317_, SoundSource.PLAYERS, 1.5F, 0.5F);
        }
    }

    public enum Kind {
        TATSUMAKI("seiryu_tatsumaki", "Tatsumaki"),
        KAIFU("seiryu_tatsumaki_kaifu", "Tatsumaki Kaifu");

        public final Component displayName;
        public final ResourceLocation icon;

        Kind(String iconName, String displayNameStr) {
            // The translation key is built from the lower-case constant name, for example
            // seiryu_tatsumaki.mode.kaifu. The icon path comes from iconName.
            this.displayName = Component.m_237115_(MissingRegistry.registerAbilityName("seiryu_tatsumaki.mode." + this.name().toLowerCase(Locale.ROOT), displayNameStr));
            this.icon = new ResourceLocation("inomissing", "textures/abilities/" + iconName + ".png");
        }
    }
}
