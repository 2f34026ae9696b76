/*
 * Bites one living target per Orochi head in front of the user when the ability is used on the
 * server. The registry entry sets the description, the tooltip values, the icon and a close-melee
 * AI goal. The constructor adds the damage component, allows use only in either Orochi form, and
 * hooks onUseEvent. On use, Guard Point picks the larger reach and damage constants. Targets from
 * AkumaAim.ahead are sorted by distance and capped at OrochiHelper.heads, and each one is hurt
 * through the shared damage component. The cooldown is short when nothing was in range.
 */
package com.garrezo.inomissing.abilities.hebihebiorochi;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

public class MultiBiteAbility extends Ability {

   private static final float DAMAGE = 12.0F;
   private static final float GUARD_DAMAGE = 14.0F;
   private static final float REACH = 3.5F;
   private static final float GUARD_REACH = 6.0F;
   public static final int TICKS = 8;
   /**
    * Used twice: for the tooltip, and as the real cooldown after a use that found at least one
    * target.
    */
   private static final float COOLDOWN = 160.0F;

   /**
    * The tooltip shows damage through the same AkumaAbilityHelper.scaledDamage call that
    * onUseEvent uses, so the shown numbers match the hit. The AI goal fires within 8 distance,
    * which is farther than either reach (3.5 or 6), so an NPC may use it with nothing in range and
    * get the short miss cooldown.
    */
   public static final RegistryObject<AbilityCore<MultiBiteAbility>> INSTANCE = MissingRegistry.registerAbility("multi_bite", "Multi Bite", (abilityId, name) -> new AbilityCore.Builder<>(abilityId, name, AbilityCategory.DEVIL_FRUITS, MultiBiteAbility::new).addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", abilityId, new Pair[]{ImmutablePair.of("Each of the user's heads bites one of the enemies in front of them. With fewer heads, fewer enemies are bitten", null)})).addAdvancedDescriptionLine(new AbilityDescriptionLine.IDescriptionLine[]{AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN), DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE), AkumaAbilityHelper.scaledDamage(GUARD_DAMAGE)), RangeComponent.getTooltip(REACH, GUARD_REACH, RangeComponent.RangeType.LINE), AkumaSourceTooltip.iconless()}).setIcon(new ResourceLocation("inomissing", "textures/abilities/multi_bite.png")).setSourceHakiNature(SourceHakiNature.HARDENING).setSourceType(new SourceType[]{SourceType.PHYSICAL}).addGoalWrapper((entity, core) -> new OneShotGoals.CloseMelee(entity, core).setActivationDistance(8.0F)).build("inomissing"));
   private final DealDamageComponent dealDamageComponent;

   public MultiBiteAbility(AbilityCore<MultiBiteAbility> core) {
      super(core);
      this.dealDamageComponent = new DealDamageComponent(this);
      this.addComponents(new AbilityComponent[]{this.dealDamageComponent});
      // With the EITHER_POINT gate, the use event only runs while the Heavy or the Guard morph is
      // active.
      this.addCanUseCheck(OrochiHelper.EITHER_POINT);
      this.addUseEvent(this::onUseEvent);
   }

   private void onUseEvent(LivingEntity entity, IAbility ability) {
      // Everything below runs only on a ServerLevel; on the client the use event does nothing at
      // all.
      if (entity.m_9236_() instanceof ServerLevel level) {
         CoiledGuardAbility.open(entity);
         boolean guard = OrochiHelper.isGuard(entity); // Orochi Guard Point bites farther and harder
         entity.m_21011_(InteractionHand.MAIN_HAND, true);
         // Plays pose 1 for 8 ticks on the EightLives passive; if the passive is missing the call
         // does nothing.
         OrochiHelper.pose(entity, 1, 8);
         level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11865_, SoundSource.PLAYERS, 1.2F, 0.8F);
         // one target per head, nearest first
         List<LivingEntity> targets = AkumaAim.ahead(entity, guard ? GUARD_REACH : REACH, 2.0, 2.0, (AbilityCore)INSTANCE.get()).stream().sorted(Comparator.comparingDouble((t) -> t.m_20280_(entity))).limit((long)OrochiHelper.heads(entity)).toList();
         // The cooldown is set before the damage loop and depends only on whether a target was
         // found: an empty list costs 10 ticks instead of 160. A found target that then takes no
         // damage still costs the full 160.
         this.cooldownComponent.startCooldown(entity, targets.isEmpty() ? 10.0F : COOLDOWN);
         Iterator iterator = targets.iterator();

         while(iterator.hasNext()) {
            LivingEntity target = (LivingEntity)iterator.next();
            // The base value is 14 in Guard Point and 12 otherwise, before scaling. Particles
            // appear only when hurtTarget returns true, so a blocked or failed hit shows none.
            if (this.dealDamageComponent.hurtTarget(entity, target, AkumaAbilityHelper.scaledDamage(guard ? GUARD_DAMAGE : DAMAGE))) {
               level.m_8767_(ParticleTypes.f_123797_, target.m_20185_(), target.m_20227_(0.6), target.m_20189_(), 8, 0.3, 0.3, 0.3, 0.2);
            }
         }

      }
   }
}
