/*
 * A wind-up melee strike built on WindUpStrikeAbility. onStart fixes the infused flag and clears
 * the bolt flag. windUp draws one bolt over the user once the continue time reaches BOLT_AT.
 * strike hits the target nearest the user along the look and bursts lightning on others around the
 * impact point. onEnd gives a late strike when none has landed and mayStrikeLate allows it. The
 * infused flag read at the start sets the damage, burst, radius and cooldown for that whole use.
 */
package com.garrezo.inomissing.abilities.risurisuratatoskr;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.GreyedSlots;
import com.garrezo.akumalib.util.SizeTooltips;
import com.garrezo.akumalib.util.VisualBolts;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.WindUpStrikeAbility;

import java.util.Comparator;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/** Ragna Izuchi — lightning down the weapon, a burst on the strike. Works only in the rain or near a storm cloud. */
public class RagnaIzuchiAbility extends WindUpStrikeAbility {
   /**
    * These are base values with their infused counterparts. RADIUS and INFUSED_RADIUS are scaled
    * through AkumaSize.reachOf before use, and SWING_TICKS, STRIKE_AT and COOLDOWN also reach the
    * super constructor as literals.
    */
   public static final float DAMAGE = 26.0F;
   public static final float BURST = 10.0F;
   public static final double RADIUS = 4.0;
   public static final float INFUSED_DAMAGE = 60.0F;
   public static final float INFUSED_BURST = 20.0F;
   public static final double INFUSED_RADIUS = 8.0;
   public static final double REACH = 4.0;
   private static final float COOLDOWN = 500.0F;
   private static final float INFUSED_COOLDOWN = 900.0F;
   public static final int SWING_TICKS = 28;
   public static final int BOLT_AT = 6;
   public static final int STRIKE_AT = 20;
   private static final Component STAT_INFUSED = MissingRegistry.stat("ragna_izuchi_infused", "Infused Damage");
   private static final Component STAT_BURST = MissingRegistry.stat("ragna_izuchi_burst", "Lightning Burst");
   /**
    * Mobs get a CloseMelee goal that activates at 4 blocks, which matches REACH.
    */
   public static final RegistryObject<AbilityCore<RagnaIzuchiAbility>> INSTANCE = MissingRegistry.registerAbility(
      "ragna_izuchi",
      "Ragna Izuchi",
      (name, reg) -> {
         Component[] desc = AbilityHelper.registerDescriptionText(
            "inomissing",
            name,
            ImmutablePair.of(
               "The user calls lightning down from the sky into their weapon and brings it straight down on the enemy before them, the lightning bursting all round. A blunt weapon in hand hits harder",
               null
            ),
            ImmutablePair.of("Used during Conqueror's Haki Infusion, it becomes the full Ragna Izuchi", null),
            ImmutablePair.of("Works only in the rain or near a storm cloud", null)
         );
         return new AbilityCore.Builder(name, reg, AbilityCategory.DEVIL_FRUITS, RagnaIzuchiAbility::new)
            .addDescriptionLine(desc)
            .addAdvancedDescriptionLine(
               AbilityDescriptionLine.NEW_LINE,
               CooldownComponent.getTooltip(COOLDOWN, INFUSED_COOLDOWN),
               DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
               (entity, ability) -> new AbilityStat.Builder(STAT_BURST, BURST, INFUSED_BURST).build().getStatDescription(),
               SizeTooltips.damageLine(STAT_INFUSED, INFUSED_DAMAGE),
               AkumaSourceTooltip.iconless()
            )
            .setIcon(new ResourceLocation("inomissing", "textures/abilities/ragna_izuchi.png"))
            .setSourceHakiNature(SourceHakiNature.SPECIAL)
            .setSourceElement(SourceElement.LIGHTNING)
            .setSourceType(new SourceType[]{SourceType.PHYSICAL})
            .addGoalWrapper(new AbilityCore.IAbilityGoalFactory[]{(m, c) -> new OneShotGoals.CloseMelee<>(m, c).setActivationDistance(4.0F)})
            .build("inomissing");
      }
   );
   private final DealDamageComponent dmg = new DealDamageComponent(this);
   private final AnimationComponent anim = new AnimationComponent(this);
   /**
    * This is captured in onStart from RisuHelper.infusing, so starting or stopping infusion
    * mid-swing changes neither the damage nor the cooldown of the current use.
    */
   private boolean infused;
   /**
    * This is set once the wind-up bolt is drawn, so each use gets a single bolt; onStart clears it
    * for the next use.
    */
   private boolean bolted;

   public RagnaIzuchiAbility(AbilityCore<RagnaIzuchiAbility> c) {
      // The arguments are the swing length of 28, the strike tick of 20 and the base cooldown of
      // 500; cooldown() swaps in 900 when infused.
      super(c, 28.0F, 20, 500.0F);
      this.addComponents(this.dmg, this.continuousComponent, this.anim);
      this.addCanUseCheck(RisuHelper.EITHER_FORM);
      // Both this check and the GreyedSlots call use RAIN_OR_CLOUD, so the slot greys out under
      // the same weather rule that blocks use.
      this.addCanUseCheck(RisuHelper.RAIN_OR_CLOUD);
      GreyedSlots.unless(this, RisuHelper.RAIN_OR_CLOUD);
   }

   @Override
   protected boolean inForm(LivingEntity entity) {
      return RisuHelper.isHeavy(entity) || RisuHelper.isWalk(entity);
   }

   @Override
   protected void onStart(LivingEntity entity) {
      RisuGestures.start(this.anim, entity, MissingAnimations.RISU_RAGNA_IZUCHI, 28);
      this.infused = RisuHelper.infusing(entity);
      this.bolted = false;
      // The start sound plays only on the server side of this check.
      if (!entity.m_9236_().m_5776_()) {
         entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12521_, SoundSource.PLAYERS, 0.6F, 1.4F);
      }
   }

   @Override
   protected float cooldown(LivingEntity entity) {
      return this.infused ? INFUSED_COOLDOWN : COOLDOWN;
   }

   @Override
   protected boolean windUp(LivingEntity entity, ServerLevel level) {
      // With BOLT_AT at 6, the bolt comes on the first wind-up tick whose continue time is 6 or
      // more, well before the strike at 20. Returning true on every tick means this method never
      // cancels the wind-up.
      if (!this.bolted && this.continuousComponent.getContinueTime() >= BOLT_AT) {
         this.bolted = true;
         // The bolt lands at the user's position raised by its m_20206_ value.
         bolt(level, entity.m_20182_().m_82520_(0.0, entity.m_20206_(), 0.0));
         level.m_8767_(ParticleTypes.f_175830_, entity.m_20185_(), entity.m_20227_(1.0), entity.m_20189_(), 30, 0.4, 0.6, 0.4, 0.2);
      }

      return true;
   }

   @Override
   protected void onEnd(LivingEntity entity) {
      // A use that ended before the strike tick still lands its hit here, but only if nothing
      // struck yet and mayStrikeLate agrees.
      if (!this.struck() && this.mayStrikeLate(entity) && entity.m_9236_() instanceof ServerLevel level) {
         this.strike(entity, level);
      }
   }

   /**
    * This is package-visible and static so RagnaGoArrowAbility can draw the same visual at its
    * cloud point.
    */
   static void bolt(ServerLevel level, Vec3 at) {
      VisualBolts.strike(level, at);
   }

   @Override
   protected void strike(LivingEntity entity, ServerLevel level) {
      entity.m_21011_(InteractionHand.MAIN_HAND, true);
      // Of the targets AkumaAim finds along the look within REACH at a width of 0.8, the one
      // nearest the user becomes the mark. With none found, mark is null and only the area burst
      // lands.
      LivingEntity mark = AkumaAim.alongLook(entity, REACH, 0.8, this.getCore())
         .stream()
         .min(Comparator.comparingDouble(e -> e.m_20280_(entity)))
         .orElse(null);
      Vec3 look = entity.m_20154_();
      // Without a mark, the impact point lies ahead on the horizontal plane. The look's y is
      // dropped before normalising, so a steep downward look still puts the strike out at the
      // scaled reach.
      Vec3 where = mark != null
         ? mark.m_20182_()
         : entity.m_20182_()
            .m_82549_(
               new Vec3(look.f_82479_, 0.0, look.f_82481_).m_82541_().m_82490_(AkumaSize.reachOf(entity, this.getCore(), REACH))
            );
      // Infused damage is a flat 60; otherwise RisuHelper.blow adjusts the base 26. Either value
      // is passed through scaledDamage below.
      float hit = this.infused ? INFUSED_DAMAGE : RisuHelper.blow(entity, DAMAGE);
      float burst = this.infused ? INFUSED_BURST : BURST;
      double radius = AkumaSize.reachOf(entity, this.getCore(), this.infused ? INFUSED_RADIUS : RADIUS);
      bolt(level, where);
      level.m_8767_(ParticleTypes.f_175830_, where.f_82479_, where.f_82480_ + 0.5, where.f_82481_, 60, radius * 0.4, 0.4, radius * 0.4, 0.3);
      level.m_8767_(ParticleTypes.f_123813_, where.f_82479_, where.f_82480_ + 0.3, where.f_82481_, 2, 0.3, 0.1, 0.3, 0.0);
      level.m_5594_(null, pos(where), SoundEvents.f_12089_, SoundSource.PLAYERS, 2.0F, 0.8F);
      level.m_5594_(null, pos(where), SoundEvents.f_11668_, SoundSource.PLAYERS, 0.8F, 0.5F);
      if (mark != null) {
         AkumaAbilityHelper.hurtBurst(this.dmg, entity, mark, AkumaAbilityHelper.scaledDamage(hit));
      }

      // The box spans radius each way horizontally and 2 up and down. The distance test below then
      // trims the corners: with radius 4 the limit is a squared distance of 20, about 4.47 blocks
      // from the impact point.
      AABB area = new AABB(where, where).m_82377_(radius, 2.0, radius);

      for (LivingEntity target : AkumaAim.within(entity, area, this.getCore())) {
         // The mark is skipped so it takes only the main hit and not the burst on top of it.
         if (target != mark && !(target.m_20238_(where) > radius * radius + 4.0)) {
            AkumaAbilityHelper.hurtBurst(this.dmg, entity, target, AkumaAbilityHelper.scaledDamage(burst));
         }
      }
   }

   private static BlockPos pos(Vec3 v) {
      return BlockPos.m_274446_(v);
   }
}
