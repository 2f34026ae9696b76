/*
 * Body Cannons fires three cannonballs at once, from the user's shoulders and chest, at the point
 * the user looks at. Using the ability starts a one-second channel. When the channel starts, the
 * barrel morph is shown unless Big Father is out, and on the server one shot leaves each barrel
 * toward a shared target. The shot count depends on how many cannonballs ShiroHelper finds. When
 * the channel ends, the morph is removed if it was shown and the cooldown starts. While the
 * channel runs, the morph reads out() to animate the barrels.
 */
package com.garrezo.inomissing.abilities.shiroshiro;

import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.SizeTooltips;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.MorphComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.entities.ai.AbilityWrapperGoal;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;

/**
 * Body Cannons: cannon barrels come out of the user's shoulders and chest and fire
 * three cannonballs where the user looks. Each loaded barrel fires a real cannonball,
 * the rest fire weak empty shots. The barrels are a morph, shown unless Big Father is out.
 */
public class BodyCannonsAbility extends Ability {

    /**
     * Full damage of a loaded shot; the tooltip shows an empty shot at half of this.
     */
    public static final float DAMAGE = 12.0F;
    /** Three barrels, three balls. */
    private static final int BALLS = 3;

    /**
     * Cooldown in ticks: 6 seconds × 20 = 120, started when the channel ends rather than when the
     * shots fire.
     */
    private static final float COOLDOWN = 6.0F * 20.0F;

    /** The barrels stand out for one second. */
    private static final float SHOWN = 20.0F;
    /**
     * Aiming distance handed to ShiroHelper.aim; an AI user only starts the ability within 24
     * blocks (see the goal wrapper).
     */
    private static final float REACH = 40.0F;

    public static final RegistryObject<AbilityCore<BodyCannonsAbility>> INSTANCE = MissingRegistry.registerAbility(
            "shiro_body_cannons",
            "Body Cannons",
            (resourceLocation, abilityName) -> {
                // Both description lines go to the basic tooltip; the stats below only show in the
                // advanced one.
                Component[] description = AbilityHelper.registerDescriptionText("inomissing", resourceLocation,
                        Pair.of("Cannons come out of the user's shoulders and chest and fire 3 cannonballs where the user looks", null),
                        Pair.of("Each shot takes a cannonball from a chest put in the castle inside the user, without one it is a weak shot", null)
                );

                return new AbilityCore.Builder<BodyCannonsAbility>(resourceLocation, abilityName, AbilityCategory.DEVIL_FRUITS, BodyCannonsAbility::new)
                        .addDescriptionLine(description)
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                (entity, ability) -> new AbilityStat.Builder(ShiroHelper.STAT_BALLS, BALLS).build().getStatDescription(),
                                SizeTooltips.damageLine(ShiroHelper.STAT_BALL_DAMAGE, DAMAGE),
                                SizeTooltips.damageLine(ShiroHelper.STAT_EMPTY, DAMAGE / 2.0F),
                                AkumaSourceTooltip.iconless())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/shiro_body_cannons.png"))
                        .setSourceType(SourceType.PROJECTILE, SourceType.PHYSICAL).setSourceHakiNature(SourceHakiNature.IMBUING)
                        .addGoalWrapper((entity, core) -> (AbilityWrapperGoal) new ProjectileAbilityWrapperGoal(entity, core).setMaxDistance(24.0F))
                        .build("inomissing");
            }
    );

    /**
     * Each use runs one fixed-length channel; all the firing happens in the start event, and the
     * end event only cleans up.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addStartEvent(this::onStart).addEndEvent(this::onEnd);

    private final MorphComponent morphComponent = new MorphComponent(this);

    /** Whether this channel shows the barrels — only when Big Father isn't out. */
    private boolean shown;

    public BodyCannonsAbility(AbilityCore<BodyCannonsAbility> core) {
        super(core);
        this.addComponents(this.continuousComponent, this.morphComponent);
        // Every use fires once, in onStart, and then holds the barrels out for SHOWN ticks.
        this.addUseEvent((entity, ability) -> this.continuousComponent.triggerContinuity(entity, SHOWN));
    }

    private void onStart(LivingEntity entity, IAbility ability) {
        // While Big Father is out the barrels aren't shown.
        this.shown = BigFatherAbility.active(entity) == null;
        // The morph starts on both sides, so the client shows the barrels too; only the firing
        // below is server-only.
        if (this.shown) this.morphComponent.startMorph(entity, MissingMorphs.SHIRO_BODY_CANNONS.get());
        if (!(entity.m_9236_() instanceof ServerLevel)) return;
        Vec3 target = ShiroHelper.aim(entity, REACH, INSTANCE.get());
        // The number of barrels that get a real cannonball, with BALLS as the upper bound passed
        // in.
        int loaded = ShiroHelper.balls(entity, BALLS);
        // Needs at least BALLS entries, since the loop indexes muzzles 0 to 2.
        Vec3[] muzzles = ShiroHelper.muzzles(entity);
        // Scales the shots to the user's size, so a value of 1.8 gives a size of 1.0 and a value
        // of 3.6 gives 2.0.
        float size = entity.m_20206_() / 1.8F;
        // Barrels past the loaded count fire empty shots.
        for (int i = 0; i < BALLS; i++) {
            // Each barrel aims from its own muzzle at the same target point, so the three shots
            // converge. With loaded = 1, barrel 0 fires a real ball and barrels 1 and 2 fire
            // empty.
            ShiroHelper.fire(
                    (ServerLevel) entity.m_9236_(), entity, this, muzzles[i],
                    target.m_82546_(muzzles[i]).m_82541_(),
                    DAMAGE, i >= loaded, size
            );
        }
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        // Uses the flag stored at the start, so the morph is only stopped when it was started,
        // even if Big Father came or went during the channel.
        if (this.shown) this.morphComponent.stopMorph(entity);
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    /// Read by the barrel transformation: how far out they stand. Opens over three
    /// ticks and folds away over the last five.
    public float out() {
        // Folded away whenever no channel is running.
        if (!this.continuousComponent.isContinuous()) return 0.0F;
        float untilEnd = SHOWN - this.continuousComponent.getContinueTime();
        // Takes the smaller of the opening ramp and the closing ramp, capped at 1. At tick 1 this
        // is 1/3; at tick 10 it is min(3.3, 2), capped to 1; at tick 18 there are 2 ticks left, so
        // 2/5 = 0.4.
        return Math.min(1.0F, Math.min(this.continuousComponent.getContinueTime() / 3.0F, untilEnd / 5.0F));
    }
}
