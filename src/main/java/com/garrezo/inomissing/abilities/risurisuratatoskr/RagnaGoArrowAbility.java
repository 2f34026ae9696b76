/*
 * Registers and runs a charged ice ability. While charging, frost particles gather at a point
 * ahead of the user on every other tick. When the charge ends, the cooldown starts and a volley
 * fires from that same point. RisuHelper.partnerNear picks the mode once at release: eight hail
 * shots on one heading with wide random scatter, or five arrow shots fanned 6 degrees apart plus a
 * lightning visual. The cloud point is recomputed from cloud on each tick and again at release, so
 * the volley leaves from wherever the user faces when the charge ends.
 */
package com.garrezo.inomissing.abilities.risurisuratatoskr;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.abilities.inuinuokuchi.OkuchiHelper;
import com.garrezo.inomissing.entities.projectiles.RatatoskrShotProjectile;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/** Ragna Go-Arrow — a cloud of freezing air, then hail (or, with the partner near, arrows of frozen lightning) shot out of it. */
public class RagnaGoArrowAbility extends Ability {
   /**
    * The constructor and onShoot pass matching literals (12, 20, 8, 5, 5, 16, 160) instead of
    * reading these fields, and frozenLine gets 160 the same way, so editing a value here changes
    * the tooltip text but not the behaviour.
    */
   public static final float CHARGE = 12.0F;
   public static final int GESTURE_TICKS = 20;
   public static final int HAILS = 8;
   public static final float HAIL_DAMAGE = 5.0F;
   public static final int ARROWS = 5;
   public static final float ARROW_DAMAGE = 16.0F;
   public static final int FREEZE_TICKS = 160;
   private static final float HAIL_SPEED = 1.6F;
   private static final float ARROW_SPEED = 2.2F;
   private static final float COOLDOWN = 400.0F;
   private static final Component STAT_HAIL = MissingRegistry.stat("ragna_go_arrow_hail", "Hailstones");
   private static final Component STAT_DUO = MissingRegistry.stat("ragna_go_arrow_duo", "With Nidhoggr");
   /**
    * The description lines and advanced tooltip are built once inside this factory. Mobs get a
    * OneShotGoals.Area goal set to a 3 to 18 block distance window.
    */
   public static final RegistryObject<AbilityCore<RagnaGoArrowAbility>> INSTANCE = MissingRegistry.registerAbility(
      "ragna_go_arrow",
      "Ragna Go-Arrow",
      (name, reg) -> {
         Component[] desc = AbilityHelper.registerDescriptionText(
            "inomissing",
            name,
            ImmutablePair.of(
               "The user draws a cloud of freezing air before them and a hail of ice showers out of it. Three hailstones on one enemy freeze them in ice",
               null
            ),
            ImmutablePair.of(
               "With an ally who has the Nidhoggr close by, the cloud fills with lightning and shoots five arrows of frozen lightning instead, each one freezing what it hits",
               null
            )
         );
         return new AbilityCore.Builder(name, reg, AbilityCategory.DEVIL_FRUITS, RagnaGoArrowAbility::new)
            .addDescriptionLine(desc)
            .addAdvancedDescriptionLine(
               AbilityDescriptionLine.NEW_LINE,
               CooldownComponent.getTooltip(COOLDOWN),
               ChargeComponent.getTooltip(CHARGE),
               (e, a) -> new AbilityStat.Builder(STAT_HAIL, HAILS).build().getStatDescription(),
               DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(HAIL_DAMAGE)),
               (e, a) -> new AbilityStat.Builder(STAT_DUO, ARROWS, ARROW_DAMAGE).build().getStatDescription(),
               RisuIce.frozenLine(160),
               AkumaSourceTooltip.iconless()
            )
            .setIcon(new ResourceLocation("inomissing", "textures/abilities/ragna_go_arrow.png"))
            .setSourceHakiNature(SourceHakiNature.SPECIAL)
            .setSourceElement(SourceElement.ICE)
            .setSourceType(new SourceType[]{SourceType.PROJECTILE})
            .addGoalWrapper(
               new AbilityCore.IAbilityGoalFactory[]{(m, c) -> new OneShotGoals.Area<>(m, c).setMinDistance(3.0F).setMaxDistance(18.0F)}
            )
            .build("inomissing");
      }
   );
   /**
    * The charge drives the whole cast: onCloud runs on each charge tick and onShoot once when the
    * charge ends, so the volley is fired only through the end event.
    */
   private final ChargeComponent chd = new ChargeComponent(this)
      .addTickEvent(this::onCloud)
      .addEndEvent(this::onShoot);
   private final AnimationComponent anim = new AnimationComponent(this);

   public RagnaGoArrowAbility(AbilityCore<RagnaGoArrowAbility> c) {
      super(c);
      this.addCanUseCheck(RisuHelper.EITHER_FORM);
      this.addContinueUseCheck(RisuHelper.EITHER_FORM);
      this.addComponents(this.chd, this.anim);
      this.addUseEvent(
         (entity, ability) -> {
            // This guard stops a repeated use during a charge from restarting the charge, the
            // gesture or the sound.
            if (!this.chd.isCharging()) {
               this.chd.startCharging(entity, 12.0F);
               RisuGestures.start(this.anim, entity, MissingAnimations.RISU_RAGNA_GO_ARROW, 20);
               entity.m_9236_()
                  .m_5594_(null, entity.m_20183_(), SoundEvents.f_144200_, SoundSource.PLAYERS, 1.5F, 0.4F);
            }
         }
      );
   }

   /**
    * The cloud sits 1.5 plus the entity's m_20205_ value out along m_20154_ from m_146892_, so
    * larger users get a farther cloud; with m_20205_ at 0.6 the offset is 2.1.
    */
   private static Vec3 cloud(LivingEntity p) {
      return p.m_146892_().m_82549_(p.m_20154_().m_82490_(1.5 + p.m_20205_()));
   }

   private void onCloud(LivingEntity entity, IAbility ability) {
      // This runs only on the server and only when f_19797_ is even, which halves the particle
      // rate. It spawns 8 particles spread by 0.5 plus 0.4 of the m_20205_ value.
      if (entity.m_9236_() instanceof ServerLevel level && entity.f_19797_ % 2 == 0) {
         OkuchiHelper.frost(level, cloud(entity), Vec3.f_82478_, 8, 0.5 + entity.m_20205_() * 0.4, 1.6F);
      }
   }

   private void onShoot(LivingEntity entity, IAbility ability) {
      // The cooldown starts before the side check, so it runs on both sides even though shots are
      // made only on the server.
      this.cooldownComponent.startCooldown(entity, COOLDOWN);
      if (entity.m_9236_() instanceof ServerLevel level) {
         // Partner presence is read once here. The shot type, count, fan, speed, scatter, bolt and
         // sound all follow this one value.
         boolean duo = RisuHelper.partnerNear(entity);
         // One Volley instance is handed to every shot of this cast, so whatever it tracks is
         // shared across the volley and starts fresh on the next cast.
         RatatoskrShotProjectile.Volley volley = new RatatoskrShotProjectile.Volley();
         Vec3 eye = cloud(entity);
         int count = duo ? 5 : 8;

         for (int i = 0; i < count; i++) {
            RatatoskrShotProjectile shot = duo
               ? new RatatoskrShotProjectile(
                  (EntityType<? extends RatatoskrShotProjectile>)MissingProjectiles.RATATOSKR_ARROW.get(), level, entity, this, 16.0F, true, volley, 160
               )
               : new RatatoskrShotProjectile(
                  (EntityType<? extends RatatoskrShotProjectile>)MissingProjectiles.RATATOSKR_HAIL.get(), level, entity, this, 5.0F, false, volley, 160
               );
            // Lowering by half the shot's m_20206_ value centres it vertically on the cloud point
            // instead of resting its base there.
            shot.m_6034_(eye.f_82479_, eye.f_82480_ - shot.m_20206_() / 2.0, eye.f_82481_);
            // Arrows fan around the user's heading. With count 5 the offset is (i - 2) * 6, giving
            // -12, -6, 0, 6 and 12 degrees. Hail keeps one heading and scatters through the
            // inaccuracy of 7 below, against 0.5 for arrows.
            float spread = duo ? entity.m_146908_() + (i - (count - 1) / 2.0F) * 6.0F : entity.m_146908_();
            shot.m_37251_(entity, entity.m_146909_(), spread, 0.0F, duo ? 2.2F : 1.6F, duo ? 0.5F : 7.0F);
            level.m_7967_(shot);
         }

         // The lightning visual at the cloud point marks the duo mode; it is the same helper Ragna
         // Izuchi uses for its strike.
         if (duo) {
            RagnaIzuchiAbility.bolt(level, eye);
         }

         level.m_5594_(
            null,
            entity.m_20183_(),
            duo ? SoundEvents.f_12090_ : SoundEvents.f_11983_,
            SoundSource.PLAYERS,
            duo ? 0.8F : 1.2F,
            duo ? 1.4F : 0.7F
         );
      }
   }
}
