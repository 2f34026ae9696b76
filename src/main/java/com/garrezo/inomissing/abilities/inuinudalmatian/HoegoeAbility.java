/*
 * Runs a short area bark. Using it starts an 8-tick continuity, and on ticks where
 * marks.passed(BARK_AT) holds, each entity that AkumaAim.around returns within RADIUS is shoved
 * away from the user. Each such entity then goes through cut, which disables its busy abilities
 * for CUT_TICKS. A sound and a particle burst play at the user on those ticks. The TimeMarks field
 * is reset on every use and fed the continuity time each tick, so the bark timing is measured per
 * activation. When the continuity ends, the end event starts the cooldown.
 */
package com.garrezo.inomissing.abilities.inuinudalmatian;

import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.ParticleBursts;
import com.garrezo.akumalib.util.TimeMarks;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.MorphAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.PassiveAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModAbilityComponents;

public class HoegoeAbility extends Ability {

   /** Radius of the bark. */
   private static final float RADIUS = 5;

   /** Push amount, in blocks, for targets caught inside the bark. */
   public static final float PUSH_BLOCKS = 2;

   /** Horizontal velocity applied to targets away from the user. */
   private static final double PUSH = 0.29;

   /**
    * Upward part handed to AkumaMotion.shoveAlong together with PUSH for every target.
    */
   private static final double LIFT = 0.25;

   /** Stops targets from using their abilities for 20 ticks. */
   public static final int CUT_TICKS = 20;

   /** Length of the bark, in ticks. */
   public static final int BARK_TICKS = 8;

   /**
    * Cooldown length used by the continuity's end event and shown in the tooltip through
    * CooldownComponent.getTooltip.
    */
   private static final float COOLDOWN = 200;


   /**
    * Stat labels registered through MissingRegistry.stat; in this class they are read only by the
    * advanced tooltip lines below.
    */
   private static final Component STAT_RADIUS = MissingRegistry.stat("hoegoe_radius", "Bark Radius");
   private static final Component STAT_PUSH = MissingRegistry.stat("hoegoe_push", "Pushed Back");
   private static final Component STAT_CUT = MissingRegistry.stat("hoegoe_cut", "Abilities Cut For");

   /**
    * The tooltip stats read the same constants as the tick logic. The goal wrapper's 0 to RADIUS
    * distance window matches the mob's trigger range to the bark radius.
    */
   public static final RegistryObject<AbilityCore<HoegoeAbility>> INSTANCE = MissingRegistry.registerAbility("hoegoe",
           "Hoegoe",
           (id, name) ->
   {
      Component[] desc = AbilityHelper.registerDescriptionText("inomissing", id,
              ImmutablePair.<String, Object>of("The user barks very sharp, the enemies around are pushed back and stop what they were doing",
              null));

      // CUT_TICKS / 20 is integer division, so 20 ticks shows as 1s, and any remainder under 20
      // ticks would be dropped from the tooltip.
      return new AbilityCore.Builder<HoegoeAbility>(id, name, AbilityCategory.DEVIL_FRUITS, HoegoeAbility::new)
              .addDescriptionLine(desc)
              .addAdvancedDescriptionLine(
                      AbilityDescriptionLine.NEW_LINE,
                      CooldownComponent.getTooltip(COOLDOWN),
                      (e, a) -> new AbilityStat.Builder(STAT_RADIUS, RADIUS).withUnit(Component.m_237113_(" blocks")).build().getStatDescription(),
                      (e, a) -> new AbilityStat.Builder(STAT_PUSH, PUSH_BLOCKS).withUnit(Component.m_237113_(" blocks")).build().getStatDescription(),
                      (e, a) -> new AbilityStat.Builder(STAT_CUT, CUT_TICKS / 20).withUnit(Component.m_237113_("s")).build().getStatDescription())
              .setIcon(new ResourceLocation("inomissing", "textures/abilities/hoegoe.png"))
              .addGoalWrapper((mob, core) -> new OneShotGoals.Area<>(mob, core).setMinDistance(0).setMaxDistance(RADIUS))
              .build("inomissing");
   });

   /**
    * Per-instance timing helper. It is reset at each use and given the continuity time every tick,
    * so BARK_AT is checked against the current activation only.
    */
   private final TimeMarks marks = new TimeMarks();

   /**
    * The cooldown starts from the end event, so it begins when the continuity ends rather than at
    * use.
    */
   private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
           .addTickEvent(this::onTick)
           .addEndEvent((entity, ability) -> cooldownComponent.startCooldown(entity, COOLDOWN));

   /** Tick of the continuity at which the bark goes off. */
   public static final int BARK_AT = 2;

   public HoegoeAbility(AbilityCore<HoegoeAbility> core) {
      super(core);
      addComponents(this.continuousComponent);
      addCanUseCheck(DalmatianHelper.EITHER_POINT);
      addUseEvent(this::onUseEvent);
   }

    private void onUseEvent(LivingEntity entity, IAbility iAbility) {
       // A second use while the continuity is still running is ignored instead of restarting the
       // timing.
       if (this.continuousComponent.isContinuous()) {
          return;
       }

       this.marks.reset();
       this.continuousComponent.startContinuity(entity, 8);
    }

    private void onTick(LivingEntity entity, IAbility iAbility) {
       // Works only on a server level; the pattern binding supplies the ServerLevel needed for the
       // sound and particle calls.
       if (!(entity.m_9236_() instanceof ServerLevel level)) {
          return;
       }

       // The continuity time is passed to marks before the check, so passed compares BARK_AT
       // against the latest time.
       this.marks.at(this.continuousComponent.getContinueTime());
       if (!this.marks.passed(BARK_AT)) {
          return;
       }

       List<LivingEntity> all = AkumaAim.around(entity, RADIUS, INSTANCE.get());
       for (LivingEntity target : all) {
          // Scaling the user-to-target offset by (1, 0, 1) leaves height out of the shove
          // direction; LIFT provides the vertical part instead.
          Vec3 orthogonal = target.m_20182_().m_82546_(entity.m_20182_()).m_82542_(1, 0, 1);
          // If the m_82556_ value of the offset is at or under 1e-4, AkumaAim.facing is used
          // instead, so a target with no usable offset still gets a direction.
          Vec3 direction = orthogonal.m_82556_() > 1e-4 ? orthogonal.m_82541_() : AkumaAim.facing(entity);

          AkumaMotion.shoveAlong(target, direction, PUSH, LIFT);
          cut(target);
       }
       // Sound and particles play at the user whether or not any targets were found.
       level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12617_, SoundSource.PLAYERS, 2.5F, 1.1F);
       ParticleBursts.burst(level, MissingParticles.DALMATIAN_BARK,
               entity.m_20185_(), entity.m_20188_() - 0.2, entity.m_20189_(),
               14, 1.75, 0.3, 1.75, 0.05);
    }

   /** Disables the abilities the target is using for CUT_TICKS and interrupts what it is doing. */
   static void cut(LivingEntity entity) {
      // busy is the filter handed to AbilityHelper.disableAbilities; which abilities get the
      // CUT_TICKS block is decided through it.
      AbilityHelper.disableAbilities(entity, CUT_TICKS, HoegoeAbility::busy);
      entity.m_5810_();
      // Mobs get an extra call on the object m_21573_ returns, on top of the m_5810_ call that
      // every target gets.
      if (entity instanceof Mob mob) {
         mob.m_21573_().m_26573_();
      }
   }

   private static boolean busy(IAbility ability) {
      // Morph and passive abilities are never counted as busy.
      if (ability instanceof MorphAbility || ability instanceof PassiveAbility) {
         return false;
      }

      // Otherwise an ability is busy if its continuous component is running or its charge
      // component is charging. A missing component counts as false through orElse.
      return ability.getComponent(ModAbilityComponents.CONTINUOUS.get()).map(ContinuousComponent::isContinuous).orElse(false)
              || ability.getComponent(ModAbilityComponents.CHARGE.get()).map(ChargeComponent::isCharging).orElse(false);
   }
}
