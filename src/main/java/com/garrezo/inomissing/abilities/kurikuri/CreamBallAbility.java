/*
 * Throws cream balls as projectiles and registers the ability's tooltip, which switches lines for
 * awakened users. The constructor adds an animation component. CreamShellAbility::notShut gates
 * the ability twice: as a can-use check and as the rule for greying its slot. Each use runs
 * onUseEvent only on a server level. It fires one ball, or a three-ball fan, which all share one
 * volley set and the current heat tier. It then plays the arm animation and a sound and starts the
 * cooldown.
 */
package com.garrezo.inomissing.abilities.kurikuri;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.GreyedSlots;
import com.garrezo.inomissing.entities.projectiles.KuriBallProjectile;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.Awakened;
import com.garrezo.inomissing.util.MissingRegistry;

import java.util.HashSet;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.entities.ai.AbilityWrapperGoal;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;

public class CreamBallAbility extends Ability {

    private static final float DAMAGE = 8F;
    private static final float SPEED = 1.8F;
    private static final float COOLDOWN = 100F;
    public static final int BURN = 80;
    public static final int STUCK = 60;
    /**
     * Ball count handed to Awakened.pick as the second choice, with 1 as the first.
     */
    private static final int BALLS = 3;
    /**
     * Yaw offset in degrees per side ball, giving -10 and +10 around the aim.
     */
    private static final float APART = 10F;
    /**
     * Damage added per heat tier. At tier 2 the centre ball's size is 8 + 0.5 × 2 = 9.
     */
    private static final float HEAT = 0.5F;
    /**
     * Side balls deal this fraction of the centre value. At tier 2 each side ball gets 9 × 0.5 =
     * 4.5.
     */
    private static final float SIDE = 0.5F;

    private static final Component STAT_BALLS = MissingRegistry.stat("kuri_ball_balls", "Balls");
    private static final Component STAT_SIDE = MissingRegistry.stat("kuri_ball_side", "Damage, Balls on the Sides");
    private static final Component STAT_SLOWED = MissingRegistry.stat("kuri_ball_slowed", "Slowed");

    public static final RegistryObject<AbilityCore<CreamBallAbility>> INSTANCE = MissingRegistry.registerAbility("cream_ball", "Cream Ball", (resource, entry) -> {
        Component[] description = AbilityHelper.registerDescriptionText("inomissing", resource,
                ImmutablePair.of("The user throws a ball of cream where they look." + " It hits the first enemy in its way, burns it and slows it for a moment.", null));
        return new AbilityCore.Builder<>(resource, entry, AbilityCategory.DEVIL_FRUITS, CreamBallAbility::new)
                .addDescriptionLine(description)

                .addAdvancedDescriptionLine(
                        AbilityDescriptionLine.NEW_LINE,
                        CooldownComponent.getTooltip(COOLDOWN),
                        Awakened.either(DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)), DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE), AkumaAbilityHelper.scaledDamage(DAMAGE + 1.5F))),
                        // Awakened adds 2 balls (main + one each side).
                        KuriHelper.awakened(STAT_BALLS, 3, ""),
                        KuriHelper.awakened(STAT_SIDE, 50, "%"),
                        (entity, ability) -> new AbilityStat.Builder(STAT_SLOWED, 3)
                                .withUnit(Component.m_237113_("s")).build().getStatDescription(),
                        KuriHelper.burnLine(BURN),
                        AkumaSourceTooltip.iconless())
                .setIcon(new ResourceLocation("inomissing", "textures/abilities/cream_ball.png"))
                .setSourceType(SourceType.BLUNT, SourceType.PROJECTILE)
                .setSourceHakiNature(SourceHakiNature.SPECIAL)
                .addGoalWrapper(
                        (entity, ability) -> (AbilityWrapperGoal<Mob, ?>) new ProjectileAbilityWrapperGoal<>(entity, ability).setMaxDistance(20F))

                .build("inomissing");
    });

    private final AnimationComponent animationComponent;

    /**
     * The notShut check is used both to refuse the use and to grey the slot, so the two states
     * stay in step.
     */
    public CreamBallAbility(AbilityCore<CreamBallAbility> core) {
        super(core);
        this.animationComponent = new AnimationComponent(this);
        addComponents(animationComponent);

        addCanUseCheck(CreamShellAbility::notShut);

        GreyedSlots.unless(this, CreamShellAbility::notShut);

        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // Off a server level the method returns before any projectile, animation, sound or
        // cooldown.
        if (!(entity.m_9236_() instanceof ServerLevel level))
            return;

        // Heat tier from HotCreamAbility, passed both into the damage value and into each ball's
        // volley.
        int tier = HotCreamAbility.tier(entity);
        int count = Awakened.pick(entity, 1, BALLS);

        // One set shared by every ball of this throw, handed to each through ofVolley.
        HashSet volley = new HashSet<>();
        // A count of 1 fires only the centre ball. Any other count fires the centre ball plus one
        // on each side.
        int[] fan = count == 1 ? new int[]{0} : new int[]{0, -1, 1};
        
        for (int turn : fan) {
            float size = DAMAGE + HEAT * tier;
        	
            KuriBallProjectile ball = new KuriBallProjectile(MissingProjectiles.KURI_BALL.get(), level, entity, this, size * (turn == 0 ? 1F : SIDE))
                    .ofVolley(volley, tier);
            
            // Fires along the thrower's pitch and offset yaw, at speed 1.8 with zero inaccuracy,
            // so the side balls keep a fixed 10-degree spread.
            ball.m_37251_(entity, entity.m_146909_(), entity.m_146908_() + APART * turn, 0.0F, SPEED, 0.0F);
            
            level.m_7967_(ball);
        }

        this.animationComponent.start(entity, ModAnimations.RAISE_RIGHT_ARM, 8);
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12384_, SoundSource.PLAYERS, 1.2F, 1.2F);

        // The cooldown starts only after all balls of the throw are spawned.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
