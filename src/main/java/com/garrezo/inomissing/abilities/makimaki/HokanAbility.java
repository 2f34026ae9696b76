/*
 * Lets a user release the attacks kept for them in MakiStores, one every BEAT ticks. They come out
 * of a scroll entity the ability spawns in front of the user, or go straight into the creature
 * their wrap holds. Using the ability starts a continuous run of at most LONGEST ticks, and using
 * it again while it runs stops it. onUseEvent picks the mode, onTick looks up the scroll and wrap
 * each tick and releases on schedule, and onEnd closes the scroll and starts the cooldown. The
 * fields scroll and openFor carry state between these calls and are reset whenever a scroll is
 * held out.
 */
package com.garrezo.inomissing.abilities.makimaki;

import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.inomissing.entities.MakiScrollEntity;
import com.garrezo.inomissing.entities.MakiWrapEntity;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.RepeaterAbilityWrapperGoal;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;

/**
 * Hokan — let out, at the point the user looks at, the attacks their
 * scroll holds, one after the other as the scroll unrolls. And when
 * an enemy is held in the wrap, they are released onto it instead.
 */
public class HokanAbility extends Ability {

    /** Ticks between two attacks let out */
    private static final int BEAT = 10;
    /** How far ahead of the user the attacks are aimed */
    private static final double AIM = 32;
    /** How far in front of the scroll each one comes out */
    private static final double OUT = 0.7;
    /** How far apart the release points spread */
    private static final double SPREAD = 0.8;
    /**
     * The tooltip and startCooldown in onEnd both use this value, so they always agree.
     */
    private static final float COOLDOWN = 160;
    /** Longest the ability stays active, in ticks */
    private static final int LONGEST = 146;

    /**
     * Mobs run the ability through RepeaterAbilityWrapperGoal, and the cooldown line in the
     * advanced tooltip is built from COOLDOWN.
     */
    public static final RegistryObject<AbilityCore<HokanAbility>> INSTANCE = MissingRegistry.registerAbility("hokan", "Hokan", (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, HokanAbility::new)
            .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id,
                    ImmutablePair.of("The user unrolls the scroll and lets out the attacks it holds one after the other, at the point they are looking at.", null),
                    ImmutablePair.of("The attacks are those caught with Maki Maki no Jutsu", null),
                    ImmutablePair.of("Let out while Scroll Wrap holds an enemy, they all strike it", null)))
            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                    CooldownComponent.getTooltip(COOLDOWN))
            .setIcon(new ResourceLocation("inomissing", "textures/abilities/hokan.png"))
            .addGoalWrapper(RepeaterAbilityWrapperGoal::new)
            .build("inomissing"));

    /**
     * The continuous component drives the run: onTick is called on each tick while it is active,
     * and onEnd when it stops.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
            .addTickEvent(this::onTick)
            .addEndEvent(this::onEnd);
    private final AnimationComponent animationComponent = new AnimationComponent(this);
    /** The scroll out, while there is nothing on the wrap */
    private @Nullable UUID scroll;
    /** Ticks since it opened */
    private int openFor;

    public HokanAbility(AbilityCore<HokanAbility> core) {
        super(core);

        this.addComponents(
                this.continuousComponent,
                this.animationComponent
        );

        // The ability can't start while the user's store, keyed by their UUID, holds nothing.
        this.addCanUseCheck((entity, ability) -> MakiStores.count(entity.m_20148_()) == 0
                ? Result.fail(Component.m_237115_("ability.inomissing.scroll_empty"))
                : Result.success());
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // A second use while the run is active acts as a toggle and ends it instead of starting
        // another.
        if (this.continuousComponent.isContinuous()) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }
        // Everything below spawns entities or plays sounds at the server level, so client calls
        // stop here.
        if (!(entity.m_9236_() instanceof ServerLevel level)) {
            return;
        }

        // With no wrap out the attacks go through a new scroll; otherwise they go to the wrap's
        // prey.
        if (MakiHelper.wrapOf(entity) == null) {
            this.holdOut(level, entity);
        } else {
            this.scroll = null;
            // Starting at 6 makes the first release 2 ticks away instead of the 8 a scroll needs
            // to come out.
            this.openFor = 6;
        }
        this.animationComponent.start(entity, ModAnimations.RAISE_RIGHT_ARM, 8);
        this.continuousComponent.startContinuity(entity, LONGEST);
    }

    private void holdOut(ServerLevel level, LivingEntity entity) {
        var scroll = new MakiScrollEntity(MissingProjectiles.MAKI_SCROLL.get(), level, entity,
                AkumaSize.reach(entity, this, 3.0F),
                AkumaSize.reach(entity, this, 4.0F),
                MakiHelper.ahead(entity),
                (float) (entity.m_20206_() * 0.55),
                151);
        // The hold state set here is set back to 0 in onTick once the store runs empty.
        scroll.hold((byte) 1);
        level.m_7967_(scroll);

        // Only the UUID is kept; scroll(entity) resolves it every tick, so a scroll that despawns
        // or is removed reads as null.
        this.scroll = scroll.m_20148_();
        // Restarts the timing, so the first release comes 8 ticks after the scroll appears, also
        // when one is held out after a wrap ends.
        this.openFor = 0;
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11713_, SoundSource.PLAYERS, 1.6f, 0.6f);
    }

    private @Nullable MakiScrollEntity scroll(LivingEntity entity) {
        // Returns null when no scroll was recorded, off the server, or when the entity is missing,
        // of another type or removed.
        if (this.scroll == null || !(entity.m_9236_() instanceof ServerLevel level)) {
            return null;
        }

        Entity e = level.m_8791_(this.scroll);
        if (e instanceof MakiScrollEntity scroll && !scroll.m_213877_()) {
            return scroll;
        }
        return null;
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        if (!(entity.m_9236_() instanceof ServerLevel level)) {
            return;
        }

        MakiScrollEntity scroll = this.scroll(entity);
        MakiWrapEntity wrap = MakiHelper.wrapOf(entity);
        if (scroll == null && wrap == null) {
            // Neither a scroll nor a wrap is there: stop if the scroll
            // that was out is gone, otherwise hold one out
            if (this.scroll != null) {
                this.continuousComponent.stopContinuity(entity);
            } else {
                // The scroll UUID is null only in wrap mode, so this runs when the wrap has gone,
                // and the attacks left continue from a fresh scroll.
                this.holdOut(level, entity);
            }
            return;
        }

        // Example: openFor 18 gives tick 10, and 10 % 10 is 0, so it releases; openFor 19 gives
        // tick 11 and skips. Releases fall at openFor 8, 18, 28 and so on.
        int tick = this.openFor++ - 8;
        if (tick < 0 || tick % BEAT != 0) {
            return;
        }

        var caught = MakiStores.next(entity.m_20148_());
        // When both a wrap and a scroll exist, the wrap branch is checked first and wins.
        if (caught != null && wrap != null) {
            // There's something to let out onto what's held
            LivingEntity prey = wrap.getPrey();
            if (prey != null && MakiHelper.releaseInto(level, entity, caught, prey)) {
                wrap.pulse();
                level.m_6263_(null, prey.m_20185_(), prey.m_20186_(), prey.m_20189_(), SoundEvents.f_184214_, SoundSource.PLAYERS, 1.4f, 0.8f);
            }
        } else if (caught != null && scroll != null) {
            // Each comes out at a random spot to the side and up or down,
            // so a volley spreads instead of stacking on one point
            Vec3 facing = MakiHelper.facing(entity);
            // Turning facing a quarter turn in the horizontal plane gives a sideways direction for
            // the spread.
            var side = new Vec3(-facing.f_82481_, 0, facing.f_82479_);
            // A random value r in [0,1) maps to (r-0.5)*2*SPREAD, in [-0.8, 0.8]; r = 0.75 shifts
            // the spot 0.4 to the side.
            var spot = MakiHelper.scroll(entity).m_82549_(facing.m_82490_(OUT))
                    .m_82549_(side.m_82490_((entity.m_217043_().m_188500_() - 0.5) * 2 * SPREAD));
            spot = spot.m_82520_(0, (entity.m_217043_().m_188500_() - 0.5) * 2 * SPREAD, 0);

            Vec3 toAim = MakiHelper.aim(entity, AIM).m_82546_(spot);
            // The attack heads for the aimed point only when that point lies ahead of the spot
            // along facing (dot product above 0.5); otherwise, such as when the aim lands behind
            // the spread spot, it goes the way the user faces.
            Vec3 dir = toAim.m_82526_(facing) > 0.5 ? toAim.m_82541_() : facing;
            if (MakiHelper.release(level, entity, caught, spot, dir)) {
                scroll.snap();
                level.m_6263_(null, spot.f_82479_, spot.f_82480_, spot.f_82481_, SoundEvents.f_184214_, SoundSource.PLAYERS, 1.4f, 0.8f);
            }
        }

        // Checked on every tick, not just on release ticks, so the run ends as soon as the store
        // is empty.
        if (MakiStores.count(entity.m_20148_()) == 0) {
            if (scroll != null) {
                scroll.hold((byte) 0);
            }
            this.continuousComponent.stopContinuity(entity);
        }
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        // m_5776_ is true on the client, so the scroll is only closed and forgotten on the server.
        if (!entity.m_9236_().m_5776_()) {
            MakiScrollEntity scroll = this.scroll(entity);
            if (scroll != null) {
                scroll.close();
            }
            this.scroll = null;
        }
        // The cooldown starts however the run ended: emptied, toggled off, scroll lost or timed
        // out.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
