/*
 * Lets the user mark nearby living entities so they stay highlighted for SIGHT_TICKS. A use starts
 * a charge and a gesture. When the charge ends completed, the full cooldown starts, particles and
 * a sound play, and each entity returned by seen is passed to EntityHighlights.mark for the user.
 * seen is public and static, and builds its list only from the user it is given and a size-scaled
 * radius. A charge that is cut short stops the gesture and applies a partial cooldown instead.
 */
package com.garrezo.inomissing.abilities.toritorifalcon;

import com.garrezo.akumalib.api.abilities.components.ChargeGuard;
import com.garrezo.akumalib.api.common.EntityHighlights;
import com.garrezo.akumalib.util.AbilityContext;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.SizeRule;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

public class HayabusaNoMeAbility extends Ability {

    private static final float RANGE = 40.0f;
    // 10 seconds.
    private static final int SIGHT_TICKS = 200;
    private static final float COOLDOWN = 600.0f;

    /**
     * The tooltip shows SIGHT_TICKS through ContinuousComponent and RANGE as an area range; the
     * actual search radius is further scaled by SizeRule.reach in seen.
     */
    public static final RegistryObject<AbilityCore<HayabusaNoMeAbility>> INSTANCE = MissingRegistry.registerAbility("hayabusa_no_me",
            "Hayabusa no Me", (id, name) -> new AbilityCore.Builder<HayabusaNoMeAbility>(id, name, AbilityCategory.DEVIL_FRUITS, HayabusaNoMeAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id, Pair.of(
                            "The user looks around with the eyes of a falcon. All living beings around them can be seen through walls for 10 seconds.", null)))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN),
                            ContinuousComponent.getTooltip(SIGHT_TICKS), RangeComponent.getTooltip(RANGE, RangeComponent.RangeType.AOE))
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/hayabusa_no_me.png")).build("inomissing"));

    private final RangeComponent rangeComponent = new RangeComponent(this);
    private final AnimationComponent animationComponent = new AnimationComponent(this);
    private final ChargeComponent castComponent = new ChargeComponent(this).addEndEvent(this::onRelease);
    private final ChargeGuard castGuard = new ChargeGuard(this.castComponent);

    public HayabusaNoMeAbility(AbilityCore<HayabusaNoMeAbility> core) {
        super(core);
        this.addComponents(this.rangeComponent, this.animationComponent, this.castComponent);
        this.addCanUseCheck(FalconHelper.EITHER_POINT);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // Uses made while already charging are ignored, and nothing happens when the level's
        // m_5776_ flag is set.
        if (entity.m_9236_().m_5776_() || this.castComponent.isCharging()) return;
        this.castComponent.startCharging(entity, 6); // 0.30s windup.
        if (this.castComponent.isCharging()) {
            FalconHelper.gesture(this.animationComponent, entity, MissingAnimations.FALCON_HAYABUSA, 16);
        }
    }

    private void onRelease(LivingEntity entity, IAbility ability) {
        // Matching the level as a ServerLevel both skips other levels and gives the particle and
        // sound calls below the typed level they need.
        if (!(entity.m_9236_() instanceof ServerLevel level)) return;
        // A charge cut short marks nothing and takes the partial cooldown from castGuard instead
        // of the full one.
        if (!this.castGuard.completed()) {
            this.animationComponent.stop(entity);
            this.cooldownComponent.startCooldown(entity, this.castGuard.partialCooldown(COOLDOWN));
            return;
        }
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
        FalconParticles.glint(level, entity);
        // Only a ServerPlayer user gets highlights; for any other user the loop marks nothing, yet
        // the cooldown, particles and sound still happen.
        for (LivingEntity target : seen(entity)) {
            if (entity instanceof ServerPlayer player) {
                EntityHighlights.mark(player, target, SIGHT_TICKS);
            }
        }
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12259_, SoundSource.PLAYERS, 1.2F, 1.6F);
    }

    /**
     * Finds targets in two steps. The query box is the user's bounding box grown by range on every
     * side, then the filter keeps only entities within range by squared distance, so the box
     * corners are left out. Example with range 40: a target offset by 40 on two axes is inside the
     * box but has squared distance 3200, above 40 * 40 = 1600, so it is dropped. The user itself
     * and entities failing m_6084_ are also excluded.
     */
    public static List<LivingEntity> seen(LivingEntity user) {
        final double range = SizeRule.reach(user, INSTANCE.get(), RANGE);
        return AbilityContext.fixed(() -> user.m_9236_().m_6443_(LivingEntity.class, user.m_20191_().m_82400_(range), target -> target != user && target.m_6084_() && target.m_20280_(user) <= range * range));
    }

}
