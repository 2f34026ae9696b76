/*
 * Opens nightmare holes for the kirin user once the wind-up reaches its strike. The strike gathers
 * living targets in a 16-block area, keeps those KirinHelper counts as sleepers that the user may
 * fight, and opens one NightmareHoleEntity on each of the nearest three. When none qualify, a
 * single hole with no target opens a short way ahead of the user. Mobs use the ability through an
 * area goal that fires anywhere within 16 blocks.
 */
package com.garrezo.inomissing.abilities.ryuryukirin;

import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.entities.NightmareHoleEntity;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.SizeRule;
import com.garrezo.inomissing.util.WindUpStrikeAbility;

import java.util.Comparator;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

public class NightmareHolesAbility extends WindUpStrikeAbility {
   public static final float RANGE = 16.0F;
   /**
    * Cap on holes per cast. The strike's limit(3L) and the MMA stat line use this same number as
    * literals.
    */
   public static final int MOST = 3;
   public static final int TICKS = 20;
   public static final int STRIKE_TICK = 10;
   public static final float HEALTH = 40.0F;
   public static final float BLOW = 10.0F;
   /**
    * Hole lifetime passed to NightmareHoleEntity.open. OutoutoPutAbility reads it as well, so
    * changing it changes the holes of both abilities.
    */
   public static final int LIFE = 500;
   private static final float COOLDOWN = 900.0F;
   private static final Component STAT_MMA = MissingRegistry.stat("kirin_mma", "MMA");
   public static final RegistryObject<AbilityCore<NightmareHolesAbility>> INSTANCE = MissingRegistry.registerAbility(
      "kirin_nightmare_holes",
      "Nightmare Holes",
      (abilityId, registryName) -> {
         Component[] desc = AbilityHelper.registerDescriptionText("inomissing", abilityId, new Pair[]{ImmutablePair.of(
            "A hole of nightmare opens under each sleeper nearby, and the shadow of what it fears climbs out and fights for the user. Struck down, it rises once more. With no sleeper, the user's own nightmare comes out",
            null
         )});
         return new AbilityCore.Builder<>(abilityId, registryName, AbilityCategory.DEVIL_FRUITS, NightmareHolesAbility::new)
            .addDescriptionLine(desc)
            .addAdvancedDescriptionLine(new AbilityDescriptionLine.IDescriptionLine[]{
               AbilityDescriptionLine.NEW_LINE,
               CooldownComponent.getTooltip(COOLDOWN),
               RangeComponent.getTooltip(16.0F, RangeComponent.RangeType.AOE),
               AkumaSourceTooltip.iconless(),
               (e, a) -> new AbilityStat.Builder(STAT_MMA, 3).build().getStatDescription()
            })
            .setIcon(new ResourceLocation("inomissing", "textures/abilities/kirin_nightmare_holes.png"))
            .addGoalWrapper(new AbilityCore.IAbilityGoalFactory[]{
               (mob, core) -> new OneShotGoals.Area<>(mob, core).setMinDistance(0.0F).setMaxDistance(16.0F)
            })
            .build("inomissing");
      }
   );
   private final RangeComponent rangeComponent = new RangeComponent(this);

   public NightmareHolesAbility(AbilityCore<NightmareHolesAbility> core) {
      // 20.0F, 10 and 900.0F equal TICKS, STRIKE_TICK and COOLDOWN. They are written as literals,
      // so editing those constants alone leaves this call unchanged.
      super(core, 20.0F, 10, 900.0F);
      // continuousComponent comes from WindUpStrikeAbility. rangeComponent is registered too
      // because strike uses it for the area search.
      this.addComponents(new AbilityComponent[]{(AbilityComponent)this.continuousComponent, (AbilityComponent)this.rangeComponent});
      this.addCanUseCheck(KirinHelper.ANY_FORM);
   }

   @Override
   protected boolean inForm(LivingEntity entity) {
      return KirinHelper.isHeavy(entity) || KirinHelper.isBeast(entity);
   }

   @Override
   protected void strike(LivingEntity entity, ServerLevel level) {
      // Candidates are targets in the 16-block area that KirinHelper.sleeper accepts and
      // AkumaAim.mayFight allows. They are ordered ascending by m_20280_ against the user and then
      // capped at three. With five sleepers, only the three with the smallest values get holes;
      // with none, the list is empty and the fallback below runs.
      List<LivingEntity> sleepers = this.rangeComponent
         .getTargetsInArea(entity, 16.0F)
         .stream()
         .filter(t -> KirinHelper.sleeper(t) && AkumaAim.mayFight(entity, t, (AbilityCore)INSTANCE.get()))
         .sorted(Comparator.comparingDouble(t -> t.m_20280_(entity)))
         .limit(3L)
         .toList();
      if (sleepers.isEmpty()) {
         // no sleeper nearby: open the user's own hole a little ahead of them
         double reach = SizeRule.reach(entity, (AbilityCore)INSTANCE.get(), 2.5);
         Vec3 ahead = entity.m_20154_().m_82542_(1.0, 0.0, 1.0);
         // If m_82556_ of the flattened look vector is under 1.0E-4, the offset is Vec3.f_82478_
         // and the hole opens at the user's own spot, instead of sending a near-empty vector
         // through m_82541_.
         Vec3 at = entity.m_20182_().m_82549_(ahead.m_82556_() < 1.0E-4 ? Vec3.f_82478_ : ahead.m_82541_().m_82490_(reach));
         // The null target marks the user's own hole. Its height comes from the user's m_20186_,
         // not from at. Health 40, blow 10 and lifetime 500 match HEALTH, BLOW and LIFE.
         NightmareHoleEntity.open(level, entity, this, null, at.f_82479_, entity.m_20186_(), at.f_82481_, 40.0F, 10.0F, 500);
      } else {
         for (LivingEntity sleeper : sleepers) {
            // Each hole sits at its sleeper's coordinates and is linked to that sleeper, with the
            // same health, blow and lifetime as the fallback hole.
            NightmareHoleEntity.open(
               level,
               entity,
               this,
               sleeper,
               sleeper.m_20185_(),
               sleeper.m_20186_(),
               sleeper.m_20189_(),
               40.0F,
               10.0F,
               500
            );
         }
      }
   }
}
