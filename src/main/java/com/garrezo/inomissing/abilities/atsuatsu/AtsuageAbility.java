/*
 * Lifts one foe straight up for a fixed number of ticks and then lets it drop. The use check and
 * the use event both pick the foe through target(), which prefers a foe in sight within reach and
 * falls back to whatever Atsu Gesho holds. On use, the foe is taken from Atsu Gesho if needed,
 * scorched, followed by a whirlwind and stored in carried. The continuous component then pushes it
 * upward every tick, and its end event clears carried and starts the cooldown. carried is the only
 * state shared by use, tick and end, so it must be set before continuity starts.
 */
package com.garrezo.inomissing.abilities.atsuatsu;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.StrongBodies;
import com.garrezo.inomissing.entities.AtsuWhirlwindEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;

/**
 * Atsuage — a whirlwind of steam lifts the targeted foe into the air and lets them fall.
 */
public class AtsuageAbility extends Ability {

   /**
    * Reach in blocks. It is used for finding a foe in sight, for the range tooltip and for the mob
    * goal's activation distance.
    */
   private static final float REACH = 14.0F;
   /** Ticks the foe is held rising. */
   private static final float RISE_TICKS = 16.0F;
   /** Steady lift (blocks/tick) applied to the foe while rising. */
   private static final double RISE = 0.75D;
   /**
    * Base damage handed to AtsuHelper.scorch on use; the tooltip shows it through
    * AkumaAbilityHelper.scaledDamage.
    */
   private static final float DAMAGE = 6.0F;
   /**
    * Cooldown in ticks. It starts only from the continuity end event, not at use, so it counts
    * from the end of the lift.
    */
   private static final float COOLDOWN = 300.0F;
   /** Lift height shown in the tooltip. */
   private static final float LIFT = 12.0F;

   private static final Component STAT_LIFT = MissingRegistry.stat("atsuage_lift", "Lift Height");
   private static final Component STAT_FALL = MissingRegistry.stat("atsuage_fall", "Fall Damage");

   public static final RegistryObject<AbilityCore<AtsuageAbility>> INSTANCE = MissingRegistry
         .registerAbility("atsuage", "Atsuage", (id, name) -> {
            Component[] desc = AbilityHelper.registerDescriptionText("inomissing", id, new Pair[] {
                  ImmutablePair.of(
                        "A whirlwind of steam carries the enemy the user is looking at high in the air, then lets them fall and the fall hurts them. It goes half as high with players and bosses. Used with no enemy in sight, it takes the one held by Atsu Gesho.",
                        null) });
            // The lift stat reads from 6 to LIFT, the halved and full heights. The fall stat reads
            // 3 to 9 and appears only in the tooltip; nothing in this class computes fall damage.
            return new AbilityCore.Builder<AtsuageAbility>(id, name, AbilityCategory.DEVIL_FRUITS,
                  AtsuageAbility::new)
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                              CooldownComponent.getTooltip(COOLDOWN),
                              DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                              (e, a) -> new AbilityStat.Builder(STAT_LIFT, 6, LIFT).build()
                                                .getStatDescription(),
                              (e, a) -> new AbilityStat.Builder(STAT_FALL, 3, 9).build()
                                                .getStatDescription(),
                              RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
                              AkumaSourceTooltip.iconless())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/atsuage.png"))
                        .setSourceType(SourceType.INDIRECT)
                        .setSourceHakiNature(SourceHakiNature.SPECIAL)
                        .setSourceElement(SourceElement.FIRE)
                        .addGoalWrapper((mob, core) -> new OneShotGoals.CloseMelee<>(mob, core)
                              .setActivationDistance(REACH))
                        .build("inomissing");
         });

   private final AnimationComponent animationComponent = new AnimationComponent(this);
   /**
    * Clearing carried in the end event means no later tick can push the foe from a finished lift.
    */
   private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
         .addTickEvent(this::onTick)
         .addEndEvent((e, a) -> {
            this.carried = null;
            this.cooldownComponent.startCooldown(e, COOLDOWN);
         });

   @Nullable
   private LivingEntity carried;

   public AtsuageAbility(AbilityCore<AtsuageAbility> core) {
      super(core);
      this.addComponents(this.animationComponent, this.continuousComponent);
      // Fails with AtsuHelper.noTarget only when the level's m_5776_ flag is false, no lift is
      // running and target() finds nothing; otherwise it succeeds. onUseEvent repeats the target
      // and continuity checks itself.
      this.addCanUseCheck((entity, ability) -> {
         if (!entity.m_9236_().m_5776_() && !this.continuousComponent.isContinuous()
               && target(entity) == null) {
            return AtsuHelper.noTarget(entity, this);
         }
         return Result.success();
      });
      this.addUseEvent(this::onUseEvent);
   }

   @Nullable
   private static AtsuGeshoAbility gesho(LivingEntity entity) {
      // Returns null at once when the entity has no ability data, so callers must handle a missing
      // Atsu Gesho.
      IAbilityData data = AbilityCapability.get(entity).orElse(null);
      return data == null ? null : data.getEquippedAbility(AtsuGeshoAbility.INSTANCE.get());
   }

   /** The foe in sight within reach, otherwise whatever Atsu Gesho is holding. */
   @Nullable
   private static LivingEntity target(LivingEntity entity) {
      // Sight is checked first, so a foe in view within REACH wins over the one Atsu Gesho holds.
      // The result is null only when both are absent.
      LivingEntity sighted = AtsuGeshoAbility.target(entity, REACH, INSTANCE.get());
      AtsuGeshoAbility gesho = gesho(entity);
      return sighted != null ? sighted : gesho == null ? null : gesho.held();
   }

   private void onUseEvent(LivingEntity entity, IAbility ability) {
      LivingEntity target = target(entity);
      // Nothing happens on a non-server level, with no target, or while a lift is already running,
      // so a second use cannot replace carried mid-lift.
      if (!(entity.m_9236_() instanceof ServerLevel level) || target == null || this.continuousComponent.isContinuous()) {
         return;
      }
      AtsuGeshoAbility gesho = gesho(entity);
      // Only the foe Atsu Gesho holds is released; if the sighted foe is a different one, the held
      // one stays held.
      if (gesho != null && gesho.held() == target) {
         // release the foe from Atsu Gesho before lifting it
         gesho.release(entity);
      }
      target.m_8127_();
      AkumaAbilityHelper.openFrames(target);
      // The foe is hurt before the lift starts; the final 3 is passed through unchanged.
      AtsuHelper.scorch(entity, target, INSTANCE.get(), DAMAGE, 3);
      // Must be set before startContinuity so the first tick finds the foe.
      this.carried = target;
      // a steam whirlwind follows the foe during the lift
      level.m_7967_(new AtsuWhirlwindEntity(MissingProjectiles.ATSU_WHIRLWIND.get(), level, target,
            24, true));
      // Big hot "pfff" pressure-release as the steam grabs the foe.
      level.m_5594_(null, target.m_20183_(), SoundEvents.f_11937_, SoundSource.PLAYERS, 1.4F, 0.5F);
      // The animation runs 14 ticks, two short of the 16-tick lift.
      this.animationComponent.start(entity, MissingAnimations.ATSUAGE, 14);
      // RISE_TICKS bounds the lift; onTick may end it sooner.
      this.continuousComponent.startContinuity(entity, RISE_TICKS);
   }

   private void onTick(LivingEntity entity, IAbility ability) {
      LivingEntity carried = this.carried;
      // Motion is set only where the level's m_5776_ flag is false.
      if (entity.m_9236_().m_5776_()) {
         return;
      }
      // The lift ends early if carried was cleared, fails m_6084_, or is in a different level from
      // the user.
      if (carried == null || !carried.m_6084_() || carried.m_9236_() != entity.m_9236_()) {
         this.continuousComponent.stopContinuity(entity);
         return;
      }
      // Vertical speed is overwritten, not added to, on every tick, and sideways motion is zeroed,
      // so the foe rises straight at a steady rate; strong bodies get 0.375.
      AbilityHelper.setDeltaMovement(carried, 0, StrongBodies.is(carried) ? RISE / 2.0 : RISE, 0);
      carried.f_19789_ = 0;
   }

}
