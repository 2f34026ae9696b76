/*
 * Makes an ability that draws ink snakes at an enemy in sight, at a painted spot, or on the ground
 * under the aim. The use event picks a spot in that order, refuses with a message and a short
 * 10-tick cooldown when there is no spot, when the spot is in a fluid, or when ink is lacking, and
 * otherwise spawns one snake, or two for an awakened user with enough ink. Drawing on a spot that
 * UkiyoENoKuniAbility.paints accepts skips both the ink check and the drawing delay.
 */
package com.garrezo.inomissing.abilities.fudefude;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.inomissing.entities.InkSnakeEntity;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.Awakened;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.entities.ai.AbilityWrapperGoal;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;

/** INK SNAKES
 *
 *  The user draws 2 snakes of ink on the ground under the enemy in sight. After a short moment
 *  they come to life and coil around it, clamping it still and squeezing it.
 *  They let go in water.
 *
 *  Awakened makes 4. */
public class InkSnakesAbility extends Ability {

    /**
     * Range in blocks, shared by target picking, the aim fallback, the range tooltip and the mob
     * AI goal's maximum distance.
     */
    private static final float REACH = 14.0F;
    /** How far down it looks for the ground when there is no target. */
    private static final double DROP = 6.0;

    /**
     * 320 ticks, 16 seconds, started only after snakes are really spawned.
     */
    private static final float COOLDOWN = 320.0F;

    /**
     * Registers three description texts: index 0 for a normal user, 1 for water, 2 for an awakened
     * user.
     */
    public static final RegistryObject<AbilityCore<InkSnakesAbility>> INSTANCE = MissingRegistry.registerAbility(
        "ink_snakes",
        "Ink Snakes",
        (id, name) -> {

            Component[] descriptionText = AbilityHelper.registerDescriptionText("inomissing", id,
                ImmutablePair.of("The user draws 2 snakes of ink on the ground under the enemy they are looking at. "
                    + "After a short moment the snakes come to life and coil around the nearest enemy, "
                    + "it can't move and is squeezed 4 times.", null),
                ImmutablePair.of("The snakes let go in water", null),
                ImmutablePair.of("The user draws \u00a764\u00a7r snakes of ink on the ground under the enemy they are looking at. "
                    + "After a short moment 2 of them come to life and coil around the nearest enemy, "
                    + "the 2 others around the enemy nearest to it. They can't move"
                    + " and are squeezed 4 times.", null));

            return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, InkSnakesAbility::new)
                .addDescriptionLine(Awakened.either((entity, ability) -> descriptionText[0], (entity, ability) -> descriptionText[2]))
                .addDescriptionLine(descriptionText[1])
                .addAdvancedDescriptionLine(
                    AbilityDescriptionLine.NEW_LINE,
                    CooldownComponent.getTooltip(COOLDOWN),
                    DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(5.0F)),
                    RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
                    FudeHelper.BRUSH_LINE,
                    AkumaSourceTooltip.iconless())
                .setIcon(new ResourceLocation("inomissing", "textures/abilities/ink_snakes.png"))
                .setSourceType(SourceType.INDIRECT)
                .setSourceHakiNature(SourceHakiNature.SPECIAL)
                .addGoalWrapper((mob, core) -> (AbilityWrapperGoal) new ProjectileAbilityWrapperGoal(mob, core).setMaxDistance(REACH))
                .build("inomissing");
        });

    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public InkSnakesAbility(AbilityCore<InkSnakesAbility> core) {
        super(core);
        addComponents(animationComponent);
        // First ink gate, built from FudeHelper with the same 20 the use event checks again once
        // it knows whether the spot is painted.
        addCanUseCheck(FudeHelper.needsInkOffCanvas(20.0F));
        addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // Everything below needs a ServerLevel to spawn entities and play sounds, so the client
        // stops here.
        if (!(entity.m_9236_() instanceof ServerLevel level)) {
            return;
        }

        // The enemy in sight within REACH, or null when none.
        LivingEntity target = UkiyoENoKuniAbility.sighted(entity, REACH, INSTANCE.get());

        // Without a target, the spot looked at, then the ground under the aim.
        Vec3 onGlass = target == null ? UkiyoENoKuniAbility.spotLookedAt(entity) : null;

        // A target's own position wins; without one, the painted spot; without that, the ground up
        // to DROP (6) blocks below the aim point found within a size-scaled REACH. Null only when
        // all three fail.
        Vec3 at = target != null ? target.m_20182_()
            : onGlass != null ? onGlass
            : AkumaAim.groundUnder(
                entity,
                AkumaTargeting.aimPoint(entity, AkumaTargeting.sizedRange(entity, REACH)),
                DROP);

        // No spot at all: tell a player and charge only a 10-tick cooldown instead of COOLDOWN.
        if (at == null) {
            if (entity instanceof Player player) {
                player.m_5661_(Component.m_237115_("ability.inomissing.needs_block_in_sight"), true);
            }
            cooldownComponent.startCooldown(entity, 10.0F);
            return;
        }

        // Checks the fluid in the block just 0.1 above the spot, so a spot on the surface of water
        // or inside it is refused like the snakes letting go in water.
        if (!level.m_6425_(BlockPos.m_274561_(at.f_82479_, at.f_82480_ + 0.1, at.f_82481_)).m_76178_()) {
            if (entity instanceof Player player) {
                player.m_5661_(Component.m_237115_("ability.inomissing.ink_in_water"), true);
            }
            cooldownComponent.startCooldown(entity, 10.0F);
            return;
        }

        // True when the spot is one UkiyoENoKuniAbility.paints accepts; such a snake costs no ink
        // check and skips the drawing delay.
        boolean quick = UkiyoENoKuniAbility.paints(entity, at);

        // Off a painted spot the use needs 20 ink; lacking it gives the message and the short
        // cooldown.
        if (!quick && FudeHelper.lacksInk(entity, 20.0F)) {
            if (entity instanceof Player player) {
                player.m_5661_(Component.m_237115_("ability.inomissing.needs_ink"), true);
            }
            cooldownComponent.startCooldown(entity, 10.0F);
            return;
        }

        // The first snake gets the target, which may be null when drawing on the ground or a
        // painted spot.
        InkSnakeEntity snake = new InkSnakeEntity(MissingProjectiles.INK_SNAKE.get(), level, entity, at, target, INSTANCE.get());
        InkSnakeEntity second = null;

        // Awakened: a second snake that follows the first, if there is ink for both.
        if (Awakened.isAwakened(entity)) {
            // 40 is the ink for two snakes at 20 each; with less, the awakened user still gets one
            // snake.
            boolean enough = quick || !FudeHelper.lacksInk(entity, 40.0F);

            if (enough) {
                // The second snake has no target of its own and is chained to the first through
                // after.
                second = new InkSnakeEntity(MissingProjectiles.INK_SNAKE.get(), level, entity, at, null, INSTANCE.get()).after(snake);
            }
        }

        // Marked quick before being added, so its phase comes to life on its first server tick
        // instead of after DRAW_TICKS.
        if (quick) {
            snake.phase().quick();
        }
        level.m_7967_(snake);

        if (second != null) {
            if (quick) {
                second.phase().quick();
            }
            level.m_7967_(second);
        }

        // The sound plays at the drawn spot, not at the user.
        level.m_6263_(null, at.f_82479_, at.f_82480_, at.f_82481_, SoundEvents.f_144181_, SoundSource.PLAYERS, 1.0F, 1.2F);
        animationComponent.start(entity, ModAnimations.RAISE_RIGHT_ARM, 12);
        cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
