package com.garrezo.inomissing.abilities.ryuryunidhoggr;

import com.garrezo.akumalib.util.AkumaDevilFruits;
import com.garrezo.akumalib.util.AkumaFlight;
import com.garrezo.akumalib.util.GatedUnlocks;
import com.garrezo.akumalib.util.MorphGates;
import com.garrezo.akumalib.util.VisualBolts;
import com.garrezo.inomissing.entities.KoteLightningEntity;
import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.SizeRule;
import com.garrezo.inomissing.util.ZoanForms;

import java.util.List;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;

public final class NidhoggrHelper {
  /** The Nidhoggr's two forms and the techniques bound to them. */
  public static final ZoanForms.Spec FORMS = new ZoanForms.Spec(
      NidhoggrHeavyPointAbility.INSTANCE, NidhoggrFlyPointAbility.INSTANCE,
      List.of(),
      List.of(ThorheimAbility.INSTANCE, NidhoggrCrushAbility.INSTANCE));

  /** Use gates: either Nidhoggr form, or the dragon form only. */
  public static final Ability.ICanUseEvent EITHER_FORM =
      MorphGates.requiring(MissingMorphs.NIDHOGGR_HYBRID, MissingMorphs.NIDHOGGR_DRAGON);
  /**
   * Gate for techniques usable only in the full dragon form.
   */
  public static final Ability.ICanUseEvent DRAGON =
      MorphGates.requiring(MissingMorphs.NIDHOGGR_DRAGON);

  /** Id of the Ratatoskr devil fruit. */
  public static final net.minecraft.resources.ResourceLocation RATATOSKR =
      new net.minecraft.resources.ResourceLocation("inomissing",
          "risu_risu_no_mi_model_ratatoskr");

  /** On the user's player data: whether they have ever carried Ratatoskr's model. Remembered so
      Ragna-Go Arrow stays unlocked after the fruit is moved elsewhere. */
  private static final String SAW_RATATOSKR = "inomissing.nidhoggr_saw_ratatoskr";

  private NidhoggrHelper() {}

  public static boolean hasFruit(LivingEntity entity) {
    return AkumaDevilFruits.hasFruit(entity, MissingItems.RYU_RYU_NO_MI_MODEL_NIDHOGGR.getId());
  }

  public static boolean isHybrid(LivingEntity entity) {
    return MissingMorphs.NIDHOGGR_HYBRID.get().isActive(entity);
  }

  public static boolean isDragon(LivingEntity entity) {
    return MissingMorphs.NIDHOGGR_DRAGON.get().isActive(entity);
  }

  public static void register() {
    // Ragna-Go Arrow is rechecked against owning the Nidhoggr fruit; the Ratatoskr part is handled
    // by goArrowUnlocked.
    GatedUnlocks.recheck(NidhoggrHelper::hasFruit, RagnaGoArrowAbility.INSTANCE);
  }

  /**
   * Ragna-Go Arrow opens for a Nidhoggr user who is a player once they have carried Ratatoskr's
   * fruit; the first time it is seen, that is stored on the player so it stays open.
   */
  public static boolean goArrowUnlocked(LivingEntity entity) {
    // Only players have persistent data to remember the unlock, so other entities never unlock it.
    if (!hasFruit(entity) || !(entity instanceof net.minecraft.world.entity.player.Player player)) {
      return false;
    }
    var persisted = player.getPersistentData()
        .m_128469_(net.minecraft.world.entity.player.Player.PERSISTED_NBT_TAG);
    // Once set, the flag is never cleared here, so later loss of the item does not close the
    // technique.
    if (persisted.m_128471_(SAW_RATATOSKR)) {
      return true;
    }
    if (!carriesRatatoskr(player)) {
      return false;
    }
    persisted.m_128379_(SAW_RATATOSKR, true);
    // The tag is written back in case the lookup returned a new empty compound instead of the
    // stored one.
    player.getPersistentData().m_128365_(net.minecraft.world.entity.player.Player.PERSISTED_NBT_TAG, persisted);
    return true;
  }

  /** Whether the wielder carries an item holding Ratatoskr's devil-fruit model. */
  public static boolean carriesRatatoskr(LivingEntity entity) {
    if (entity instanceof net.minecraft.world.entity.player.Player player) {
      // Only the main inventory is scanned plus the offhand; armor slots are not checked.
      for (ItemStack stack : player.m_150109_().f_35974_) {
        if (ateRatatoskr(stack)) {
          return true;
        }
      }
      var offhand = player.m_21206_();
      return ateRatatoskr(offhand);
    }
    // Other entities: only the held items count.
    return ateRatatoskr(entity.m_21205_()) || ateRatatoskr(entity.m_21206_());
  }

  /** Whether this item carries Ratatoskr's fruit as an infusion. */
  public static boolean ateRatatoskr(ItemStack stack) {
    if (stack.m_41619_()) {
      return false;
    }
    // The infusion helper is asked first; a raw tag read covers stacks it does not report.
    if (com.garrezo.inomissing.abilities.nominomi.InfusedWeapons.fruit(stack).filter(RATATOSKR::equals).isPresent()) {
      return true;
    }
    var tag = stack.m_41783_();
    // A missing infusion tag or key reads as empty and so fails the comparison.
    return tag != null && RATATOSKR.toString()
        .equals(tag.m_128469_("infusion").m_128461_("fruit"));
  }

  /** Whether the user is running Haoshoku Haki Infusion. */
  public static boolean kingsInfusion(LivingEntity entity) {
    return com.garrezo.akumalib.util.Techniques.isRunning(entity,
        xyz.pixelatedw.mineminenomi.abilities.haki.HaoshokuHakiInfusionAbility.INSTANCE.get());
  }

  /** Wounds a victim of the Nidhoggr's attacks. */
  public static void wound(LivingEntity user, LivingEntity target) {
    // Lasts 200 ticks at level 0, with the user as source; reapplying refreshes the wound rather
    // than stacking it.
    target.m_147207_(new net.minecraft.world.effect.MobEffectInstance(
        com.garrezo.inomissing.init.MissingEffects.NIDHOGGR_WOUND.get(), 200, 0, false, true, true), user);
  }

  /** Ends the user's Nidhoggr flight. */
  static void land(LivingEntity user) {
    AkumaFlight.land(user, NidhoggrFlightAbility.INSTANCE);
  }

  /**
   * Sparks around a point: short bolts at random angles, scaled by the user's size, in the
   * King's colours when {@code kings} is set.
   */
  public static void sparks(net.minecraft.server.level.ServerLevel level, LivingEntity user,
      xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore<?> core, net.minecraft.world.phys.Vec3 center, int bolts,
      float length, float size, int aliveTime, boolean kings) {
    // The kings flag only picks the color pair; all sizing is done by the overload below.
    sparks(level, user, core, center, bolts, length, size, aliveTime,
        kings ? KING_CORE : BOLT_CORE, kings ? KING_LIGHT : BOLT_LIGHT);
  }

  /** Sparks in the given colors. */
  public static void sparks(net.minecraft.server.level.ServerLevel level, LivingEntity user,
      xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore<?> core, net.minecraft.world.phys.Vec3 center, int bolts,
      float length, float size, int aliveTime, java.awt.Color color, java.awt.Color outline) {
    // Length and thickness grow with the user's size, taken as scaled reach of 1.
    float s = (float) SizeRule.reach(user, core, 1);
    var random = level.m_213780_();
    for (int i = 0; i < bolts; i++) {
      // Yaw spans the full circle and pitch runs from -90 to 90, so bolts point in any direction.
      var bolt = KoteLightningEntity.of(user, center, random.m_188501_() * 360.0F, random.m_188501_() * 180.0F - 90.0F);
      draw(bolt, length * s, size * s, aliveTime, color, outline);
      level.m_7967_(bolt);
    }
  }

  private static void draw(xyz.pixelatedw.mineminenomi.entities.LightningDischargeEntity bolt,
      float length, float size, int aliveTime, java.awt.Color color, java.awt.Color outline) {
    bolt.setAliveTicks(aliveTime);
    bolt.setLightningLength(length);
    bolt.setSize(size);
    bolt.setDetails(5);
    bolt.setDensity(4);
    bolt.setSkipSegments(1);
    bolt.setColor(color);
    bolt.setOutlineColor(outline);
  }

  private static final java.awt.Color BOLT_CORE = new java.awt.Color(245, 248, 255, 230);
  private static final java.awt.Color BOLT_LIGHT = new java.awt.Color(120, 170, 255, 160);
  /** The King's bolts: near-black core and red light. */
  private static final java.awt.Color KING_CORE = new java.awt.Color(10, 0, 0, 230);
  private static final java.awt.Color KING_LIGHT = new java.awt.Color(230, 20, 20, 180);

  /** A visual lightning strike at the given spot. */
  public static void skyBolt(net.minecraft.server.level.ServerLevel level, net.minecraft.world.phys.Vec3 at) {
    VisualBolts.strike(level, at);
  }

  /** Rolling storm clouds. */
  public static void storm(net.minecraft.server.level.ServerLevel level, net.minecraft.world.phys.Vec3 center,
      double radius, int count) {
    // The first layer is a flat cloud with vertical spread at 15% of the radius and no speed.
    level.m_8767_(net.minecraft.core.particles.ParticleTypes.f_123755_, center.f_82479_, center.f_82480_, center.f_82481_, count, radius,
        radius * 0.15, radius, 0.0);
    // The second layer sits 30% of the radius lower and drifts slightly, so it rolls below the
    // clouds.
    level.m_8767_(net.minecraft.core.particles.ParticleTypes.f_175821_, center.f_82479_,
        center.f_82480_ - radius * 0.3, center.f_82481_, count, radius, radius * 0.3, radius, 0.02);
  }

}
