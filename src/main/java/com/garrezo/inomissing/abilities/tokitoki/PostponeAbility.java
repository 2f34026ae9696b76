/*
 * Sends the projectiles in front of the user ahead in time on a single press. It gathers nearby
 * entities that TokiShots accepts and that protection allows at their position. A shot is kept if
 * it is within reach and either within the close radius or inside a forward cone, and each kept
 * shot goes to TokiShots.send for the chosen span in ticks. If none was sent, players get a
 * message and the cooldown is short; otherwise a sound, a pose and the full cooldown follow.
 */
package com.garrezo.inomissing.abilities.tokitoki;

import com.garrezo.akumalib.util.AkumaProtection;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.tooltip.ModeTooltips;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.SizeRule;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityTooltip;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AltModeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

public class PostponeAbility extends Ability {

    // Radius of the sweep around the user.
    private static final float REACH = 8;
    // Shots closer than this are taken whatever their direction.
    private static final double UPON = 2.5;
    // Minimum alignment with the look direction for farther shots.
    private static final double CONE = 0.5;
    /**
     * Full cooldown in ticks (240, 12 seconds), used only when at least one shot was sent.
     */
    private static final float COOLDOWN = 4 * 60;

    public static final RegistryObject<AbilityCore<PostponeAbility>> INSTANCE = MissingRegistry.registerAbility("postpone",
            "Postpone",
            (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, PostponeAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id,
                            Pair.of("The shots in flight in front of the user are sent ahead in time, they vanish and reappear where they were, still on their way, once the chosen time has passed.", null)))
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/postpone.png"))
                    .addGoalWrapper(OneShotGoals.AntiProjectile::new)
                    .build("inomissing"));

    // How long the shots are sent ahead, in seconds.
    public enum Span {

        TWO(2), FIVE(5), TEN(10);

        public final int seconds;

        Span(int seconds) {
            this.seconds = seconds;
        }

        Component title() {
            return Component.m_237110_("ability.inomissing.postpone.span", this.seconds);
        }
    }

    private final AnimationComponent animationComponent = new AnimationComponent(this);
    /**
     * Unlike Jump Ahead, nothing runs over time here, so every mode change is accepted.
     */
    private final AltModeComponent<Span> spanComponent = new AltModeComponent<>(this, Span.class, Span.TWO)
            .addChangeModeEvent((entity, ability, option) -> {
                this.setDisplayName(option.title());
                return true;
            });

    @Override
    public void appendDescription(Player player, AbilityTooltip tip) {
        ModeTooltips.pages(this, player, tip, this.spanComponent, Span::title,
                option -> ModeTooltips.text("inomissing", "postpone", 0),
                option -> new AbilityDescriptionLine.IDescriptionLine[] {
                        CooldownComponent.getTooltip(COOLDOWN),
                        RangeComponent.getTooltip(REACH, RangeComponent.RangeType.AOE),
                        AkumaSourceTooltip.iconless()
                });
    }

    public PostponeAbility(AbilityCore<PostponeAbility> core) {
        super(core);
        this.addComponents(this.animationComponent, this.spanComponent);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        if (!(entity.m_9236_() instanceof ServerLevel world)) {
            return;
        }

        // The span in ticks; TEN gives 200.
        int duration = this.spanComponent.getCurrentMode().seconds * 20;
        Vec3 eye = entity.m_146892_();
        // The look vector is unit length, so its dot product with a normalized direction is the
        // cosine of the angle between them.
        Vec3 look = entity.m_20154_();
        int postponed = 0;
        // Both radii are scaled by SizeRule, so the close radius grows or shrinks with the user as
        // the sweep does.
        double reach = SizeRule.reach(entity, INSTANCE.get(), REACH);
        double upon = SizeRule.reach(entity, INSTANCE.get(), UPON);

        // The search box is a cube inflated by reach around the user's hitbox, so its corners
        // reach farther than reach; the distance check below trims them.
        for (Entity shot : world.m_6249_(entity, entity.m_20191_().m_82400_(reach),
                shot -> TokiShots.canSend(shot) && AkumaProtection.canUseAbilityAt(world, shot.m_20183_(), INSTANCE.get()))) {
            // Distance is measured from the eyes, not from the feet.
            Vec3 toShot = shot.m_20182_().m_82546_(eye);
            double toShotLength = toShot.m_82553_();

            if (toShotLength > reach) {
                continue;
            }

            // Farther shots must lie within the cone in front of the user.
            if (toShotLength > upon && toShot.m_82541_().m_82526_(look) < CONE) {
                continue;
            }

            // Only shots that TokiShots actually accepted are counted.
            if (TokiShots.send(world, shot, duration)) {
                postponed++;
            }
        }

        if (postponed == 0) {
            if (entity instanceof Player player) {
                player.m_5661_(Component.m_237115_("ability.inomissing.no_shot_to_postpone"), true);
            }

            // A miss costs only a 10-tick wait instead of the full cooldown.
            this.cooldownComponent.startCooldown(entity, 10);
            return;
        }

        // The sound plays at the user's feet for everyone nearby.
        world.m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_12326_, SoundSource.PLAYERS, 0.6F, 1.8F);
        this.animationComponent.start(entity, MissingAnimations.TOKI_POSTPONE, 12);
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
