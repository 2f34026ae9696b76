/*
 * Drives the arm and body poses of living entities that have one of fifteen partial smile morph
 * forms active, by copying ability progress into that form's partial model. onRenderLiving runs
 * for each living entity about to render and, for the first active form in a fixed order, writes
 * 0-to-1 progress values into that form's model fields. The pose callback registered in Setup does
 * the same for a player and then calls the model's posePlayer to move the humanoid model. The
 * static handPass flag links the two paths: RenderHandEvent sets it, the next
 * RenderLivingEvent.Pre clears it, and while it is set the callback poses nothing. Both chains
 * test forms in the same order, so an entity with several active forms is handled only by the
 * earliest one.
 */
package com.garrezo.inomissing.client;

import com.garrezo.akumalib.api.morph.PlayerPoses;
import com.garrezo.akumalib.util.AbilityProgress;
import com.garrezo.inomissing.abilities.smile.allosaurus.AllosaurusSmileForm;
import com.garrezo.inomissing.abilities.smile.axolotl.AxolotlSmileForm;
import com.garrezo.inomissing.abilities.smile.bison.BisonSmileForm;
import com.garrezo.inomissing.abilities.smile.bison.DustCloudAbility;
import com.garrezo.inomissing.abilities.smile.bison.HornedBuckAbility;
import com.garrezo.inomissing.abilities.smile.brachiosaurus.BrachiosaurusSmileForm;
import com.garrezo.inomissing.abilities.smile.daibutsu.DaibutsuSmileForm;
import com.garrezo.inomissing.abilities.smile.giraffe.GiraffeSmileForm;
import com.garrezo.inomissing.abilities.smile.giraffe.LookoutAbility;
import com.garrezo.inomissing.abilities.smile.giraffe.NeckWhipAbility;
import com.garrezo.inomissing.abilities.smile.hito.HitoSmileForm;
import com.garrezo.inomissing.abilities.smile.kame.KameSmileForm;
import com.garrezo.inomissing.abilities.smile.leopard.LeopardSmileForm;
import com.garrezo.inomissing.abilities.smile.leopard.RendingClawsAbility;
import com.garrezo.inomissing.abilities.smile.leopard.ThroatPounceAbility;
import com.garrezo.inomissing.abilities.smile.mammoth.FrostFleeceAbility;
import com.garrezo.inomissing.abilities.smile.mammoth.MammothSmileForm;
import com.garrezo.inomissing.abilities.smile.mammoth.TuskSkewerAbility;
import com.garrezo.inomissing.abilities.smile.mogu.MoguSmileForm;
import com.garrezo.inomissing.abilities.smile.mogu.MoleBurrowAbility;
import com.garrezo.inomissing.abilities.smile.phoenix.PhoenixSmileForm;
import com.garrezo.inomissing.abilities.smile.pteranodon.PteraDiveAbility;
import com.garrezo.inomissing.abilities.smile.pteranodon.PteranodonSmileForm;
import com.garrezo.inomissing.abilities.smile.sai.ArmoredChargeAbility;
import com.garrezo.inomissing.abilities.smile.sai.SaiSmileForm;
import com.garrezo.inomissing.abilities.smile.sai.TankHideAbility;
import com.garrezo.inomissing.abilities.smile.zou.ElephantHakkushonAbility;
import com.garrezo.inomissing.abilities.smile.zou.TrunkWhipAbility;
import com.garrezo.inomissing.abilities.smile.zou.ZouSmileForm;
import com.garrezo.inomissing.models.morphs.partials.AllosaurusSmileJawModel;
import com.garrezo.inomissing.models.morphs.partials.AxolotlSmileGillsModel;
import com.garrezo.inomissing.models.morphs.partials.BisonSmileHumpModel;
import com.garrezo.inomissing.models.morphs.partials.BrachiosaurusSmileNeckModel;
import com.garrezo.inomissing.models.morphs.partials.DaibutsuSmileArmModel;
import com.garrezo.inomissing.models.morphs.partials.GiraffeSmileHamletModel;
import com.garrezo.inomissing.models.morphs.partials.HitoSmileFaceModel;
import com.garrezo.inomissing.models.morphs.partials.KameSmileUsunoroModel;
import com.garrezo.inomissing.models.morphs.partials.LeopardSmileBustModel;
import com.garrezo.inomissing.models.morphs.partials.MammothSmileTusksModel;
import com.garrezo.inomissing.models.morphs.partials.MoguSmileClawsModel;
import com.garrezo.inomissing.models.morphs.partials.PhoenixSmileWingsModel;
import com.garrezo.inomissing.models.morphs.partials.PteranodonSmileWingsModel;
import com.garrezo.inomissing.models.morphs.partials.SaiSmileTankModel;
import com.garrezo.inomissing.models.morphs.partials.ZouSmileTorsoModel;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.init.ModAbilityComponents;
import xyz.pixelatedw.mineminenomi.init.ModMorphs;

@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT)
public final class SmileFormPose {

  // Set while the first-person hand is rendered, cleared when a living entity renders.
  private static boolean handPass;

  private SmileFormPose() {
  }

  /**
   * Exposes the flag to other client code; true means RenderHandEvent was seen more recently than
   * any RenderLivingEvent.Pre.
   */
  public static boolean handPass() {
    return handPass;
  }

  /**
   * Registered on the mod event bus because FMLClientSetupEvent is a mod lifecycle event; the
   * game-bus subscriber on the outer class would not receive it.
   */
  @Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
  public static final class Setup {
    private Setup() {
    }

    @SubscribeEvent
    public static void registerSmileFormPose(FMLClientSetupEvent event) {
      // Registers the pose callback once at client setup; PlayerPoses then invokes it with a
      // player and a model.
      PlayerPoses.register((player, model) -> {
        // Proceeds only for humanoid models outside the hand pass; the humanModel bound here is
        // the model every posePlayer call moves.
        if (!(model instanceof HumanoidModel<?> humanModel && !handPass)) {
          return;
        }
        // The callback receives no event, so pt is read from the client. swing, pos and animTime
        // are sampled at pt so the pose moves smoothly between ticks; for example, a counter of 40
        // with pt 0.25 gives animTime 40.25.
        float pt = Minecraft.m_91087_().m_91296_();
        float swing = player.f_267362_.m_267590_(pt);
        float pos = player.f_267362_.m_267711_(pt);
        float animTime = player.f_19797_ + pt;
        // Each branch first rejects the case where the model being posed is that form's own
        // partial model, so the partial is never posed from itself. It then refreshes the
        // partial's progress fields for this player before posePlayer reads them. Only the first
        // matching branch runs.
        if (!(model instanceof BisonSmileHumpModel<?>) && form(player, BisonSmileForm.FORM.get()) instanceof BisonSmileHumpModel<?> bisonModel) {
          bison((BisonSmileHumpModel<?>) bisonModel, (LivingEntity) player, pt);
          // posePlayer gets the refreshed partial model, the humanoid model and the sampled swing,
          // pos and animTime; it runs after the progress helper, so it reads this frame's values.
          BisonSmileHumpModel.posePlayer(humanModel, (BisonSmileHumpModel<?>) bisonModel, swing, pos, animTime);
        } else if (!(model instanceof GiraffeSmileHamletModel<?>) && form(player, GiraffeSmileForm.FORM.get()) instanceof GiraffeSmileHamletModel<?> giraffeModel) {
          giraffe((GiraffeSmileHamletModel<?>) giraffeModel, (LivingEntity) player, pt);
          GiraffeSmileHamletModel.posePlayer(humanModel, (GiraffeSmileHamletModel<?>) giraffeModel, swing, pos, animTime);
        } else if (!(model instanceof ZouSmileTorsoModel<?>) && form(player, ZouSmileForm.FORM.get()) instanceof ZouSmileTorsoModel<?> zouModel) {
          zou((ZouSmileTorsoModel<?>) zouModel, (LivingEntity) player, pt);
          ZouSmileTorsoModel.posePlayer(humanModel, (ZouSmileTorsoModel<?>) zouModel, swing, pos, animTime);
        }
        else if (!(model instanceof MammothSmileTusksModel<?>) && form(player, MammothSmileForm.FORM.get()) instanceof MammothSmileTusksModel<?> mammothModel) {
          mammoth((MammothSmileTusksModel<?>) mammothModel, (LivingEntity) player, pt);
          MammothSmileTusksModel.posePlayer(humanModel, (MammothSmileTusksModel<?>) mammothModel, swing, pos, animTime);
        }else if (!(model instanceof SaiSmileTankModel<?>) && form(player, SaiSmileForm.FORM.get()) instanceof SaiSmileTankModel<?> saiModel) {
          sai((SaiSmileTankModel<?>) saiModel, (LivingEntity) player, pt);
          SaiSmileTankModel.posePlayer(humanModel, (SaiSmileTankModel<?>) saiModel, swing, pos, animTime);
        }else if (!(model instanceof KameSmileUsunoroModel<?>) && form(player, KameSmileForm.FORM.get()) instanceof KameSmileUsunoroModel<?> kameModel) {
          kame((KameSmileUsunoroModel<?>) kameModel, (LivingEntity) player, pt);
          KameSmileUsunoroModel.posePlayer(humanModel, (KameSmileUsunoroModel<?>) kameModel, swing, pos, animTime);
        }else if (!(model instanceof MoguSmileClawsModel<?>) && form(player, MoguSmileForm.FORM.get()) instanceof MoguSmileClawsModel<?> moguModel) {
          mogu((MoguSmileClawsModel<?>) moguModel, (LivingEntity) player, pt);
          MoguSmileClawsModel.posePlayer(humanModel, (MoguSmileClawsModel<?>) moguModel, swing, pos, animTime);
        }else if (!(model instanceof LeopardSmileBustModel<?>) && form(player, LeopardSmileForm.FORM.get()) instanceof LeopardSmileBustModel<?> leopardModel) {
          leopard((LeopardSmileBustModel<?>) leopardModel, (LivingEntity) player, pt);
          LeopardSmileBustModel.posePlayer(humanModel, (LeopardSmileBustModel<?>) leopardModel, swing, pos, animTime);
        }else if (!(model instanceof AxolotlSmileGillsModel<?>) && form(player, AxolotlSmileForm.FORM.get()) instanceof AxolotlSmileGillsModel<?> axolotlModel) {
          axolotl((AxolotlSmileGillsModel<?>) axolotlModel, (LivingEntity) player, pt);
          AxolotlSmileGillsModel.posePlayer(humanModel, (AxolotlSmileGillsModel<?>) axolotlModel, swing, pos, animTime);
        }else if (!(model instanceof AllosaurusSmileJawModel<?>) && form(player, AllosaurusSmileForm.FORM.get()) instanceof AllosaurusSmileJawModel<?> allosaurusModel) {
          allosaurus((AllosaurusSmileJawModel<?>) allosaurusModel, (LivingEntity) player, pt);
          AllosaurusSmileJawModel.posePlayer(humanModel, (AllosaurusSmileJawModel<?>) allosaurusModel, swing, pos, animTime);
        }else if (!(model instanceof BrachiosaurusSmileNeckModel<?>) && form(player, BrachiosaurusSmileForm.FORM.get()) instanceof BrachiosaurusSmileNeckModel<?> brachiosaurusModel) {
          brachiosaurus((BrachiosaurusSmileNeckModel<?>) brachiosaurusModel, (LivingEntity) player, pt);
          BrachiosaurusSmileNeckModel.posePlayer(humanModel, (BrachiosaurusSmileNeckModel<?>) brachiosaurusModel, swing, pos, animTime);
        }else if (!(model instanceof PteranodonSmileWingsModel<?>) && form(player, PteranodonSmileForm.FORM.get()) instanceof PteranodonSmileWingsModel<?> pteranodonModel) {
          pteranodon((PteranodonSmileWingsModel<?>) pteranodonModel, (LivingEntity) player, pt);
          PteranodonSmileWingsModel.posePlayer(humanModel, (PteranodonSmileWingsModel<?>) pteranodonModel, swing, pos, animTime);
        }else if (!(model instanceof PhoenixSmileWingsModel<?>) && form(player, PhoenixSmileForm.FORM.get()) instanceof PhoenixSmileWingsModel<?> phoenixModel) {
          phoenix((PhoenixSmileWingsModel<?>) phoenixModel, (LivingEntity) player, pt);
          PhoenixSmileWingsModel.posePlayer(humanModel, (PhoenixSmileWingsModel<?>) phoenixModel, swing, pos, animTime);
        }else if (!(model instanceof DaibutsuSmileArmModel<?>) && form(player, DaibutsuSmileForm.FORM.get()) instanceof DaibutsuSmileArmModel<?> daibutsuModel) {
          daibutsu((DaibutsuSmileArmModel<?>) daibutsuModel, (LivingEntity) player, pt);
          DaibutsuSmileArmModel.posePlayer(humanModel, (DaibutsuSmileArmModel<?>) daibutsuModel, swing, pos, animTime);
        }else if (!(model instanceof HitoSmileFaceModel<?>) && form(player, HitoSmileForm.FORM.get()) instanceof HitoSmileFaceModel<?> hitoModel) {
          hito((HitoSmileFaceModel<?>) hitoModel, (LivingEntity) player, pt);
          HitoSmileFaceModel.posePlayer(humanModel, (HitoSmileFaceModel<?>) hitoModel, swing, pos, animTime);
        }
      });
    }
  }

  /**
   * Highest priority sets the flag before other listeners of the hand render run.
   */
  @SubscribeEvent(priority = EventPriority.HIGHEST)
  public static void onRenderHand(RenderHandEvent event) {
    handPass = true;
  }

  /**
   * Lowest priority clears the flag only after every other listener of this event has run; from
   * then on the pose callback poses again.
   */
  @SubscribeEvent(priority = EventPriority.LOWEST)
  public static void onRenderLiving(RenderLivingEvent.Pre<?, ?> event) {

    handPass = false;

    LivingEntity entity = event.getEntity();
    // Progress is recomputed for each entity just before it renders. The model that form returns
    // depends only on the form, not the entity, so its fields hold whichever entity was written
    // last.
    float pt = event.getPartialTick();

    // Unlike the pose callback, this chain does not look at the model being rendered; it refreshes
    // the fields for any living entity with an active form.
    if (form(entity, BisonSmileForm.FORM.get()) instanceof BisonSmileHumpModel<?> bisonModel) {
      bison((BisonSmileHumpModel<?>) bisonModel, entity, pt);
    } else if (form(entity, GiraffeSmileForm.FORM.get()) instanceof GiraffeSmileHamletModel<?> giraffeModel) {
      giraffe((GiraffeSmileHamletModel<?>) giraffeModel, entity, pt);
    } else if (form(entity, ZouSmileForm.FORM.get()) instanceof ZouSmileTorsoModel<?> zouModel) {
      zou((ZouSmileTorsoModel<?>) zouModel, entity, pt);
    } else if (form(entity, MammothSmileForm.FORM.get()) instanceof MammothSmileTusksModel<?> mammothModel) {
      mammoth((MammothSmileTusksModel<?>) mammothModel, entity, pt);
    } else if (form(entity, SaiSmileForm.FORM.get()) instanceof SaiSmileTankModel<?> saiModel) {
      sai((SaiSmileTankModel<?>) saiModel, entity, pt);
    } else if (form(entity, KameSmileForm.FORM.get()) instanceof KameSmileUsunoroModel<?> kameModel) {
      kame((KameSmileUsunoroModel<?>) kameModel, entity, pt);
    } else if (form(entity, MoguSmileForm.FORM.get()) instanceof MoguSmileClawsModel<?> moguModel) {
      mogu((MoguSmileClawsModel<?>) moguModel, entity, pt);
      // While MoleBurrowAbility.under is true for the entity, canceling the Pre event skips
      // drawing it. The mogu fields are still updated first.
      if (MoleBurrowAbility.under(entity)) event.setCanceled(true);
    } else if (form(entity, LeopardSmileForm.FORM.get()) instanceof LeopardSmileBustModel<?> leopardModel) {
      leopard((LeopardSmileBustModel<?>) leopardModel, entity, pt);
    }else if (form(entity, AxolotlSmileForm.FORM.get()) instanceof AxolotlSmileGillsModel<?> axolotlModel) {
      axolotl((AxolotlSmileGillsModel<?>) axolotlModel, entity, pt);
    }else if (form(entity, AllosaurusSmileForm.FORM.get()) instanceof AllosaurusSmileJawModel<?> allosaurusModel) {
      allosaurus((AllosaurusSmileJawModel<?>) allosaurusModel, entity, pt);
    }else if (form(entity, BrachiosaurusSmileForm.FORM.get()) instanceof BrachiosaurusSmileNeckModel<?> brachiosaurusModel) {
        brachiosaurus((BrachiosaurusSmileNeckModel<?>) brachiosaurusModel, entity, pt);
    }else if (form(entity, PteranodonSmileForm.FORM.get()) instanceof PteranodonSmileWingsModel<?> pteranodonModel) {
        pteranodon((PteranodonSmileWingsModel<?>) pteranodonModel, entity, pt);
    }else if (form(entity, PhoenixSmileForm.FORM.get()) instanceof PhoenixSmileWingsModel<?> phoenixModel) {
        phoenix((PhoenixSmileWingsModel<?>) phoenixModel, entity, pt);
    }else if (form(entity, DaibutsuSmileForm.FORM.get()) instanceof DaibutsuSmileArmModel<?> daibutsuModel) {
        daibutsu((DaibutsuSmileArmModel<?>) daibutsuModel, entity, pt);
    }else if (form(entity, HitoSmileForm.FORM.get()) instanceof HitoSmileFaceModel<?> hitoModel) {
        hito((HitoSmileFaceModel<?>) hitoModel, entity, pt);
    }
  }

  /**
   * Each field is progress from 0 to 1 over the given tick count after the ability's cooldown
   * starts, and 0 otherwise; retreat spans 100 ticks and crush 20.
   */
  private static void kame(KameSmileUsunoroModel<?> model, LivingEntity entity, float pt) {
    model.retreat = sincePress(entity, KameSmileForm.SHELL_RETREAT.get(), 100, pt);
    model.crush = sincePress(entity, KameSmileForm.TORTOISE_CRUSH.get(), 20, pt);
  }

  private static void mogu(MoguSmileClawsModel<?> model, LivingEntity entity, float pt) {
    model.shovel = sincePress(entity, MoguSmileForm.SHOVEL_TOSS.get(), 16, pt);
    // b is the burrow timer at pt. Traced through the curve below, b = 8 gives 0.5, b = 40 gives
    // 1, b = 81 gives 0.5, b from 86 on gives 0, and a negative b gives 0.
    float b = MoleBurrowAbility.time(entity, pt);
    // Ease in over 16 ticks, hold until tick 76, then ease out over 10 ticks.
    model.burrow = b < 0 ? 0 : b < 16 ? b / 16f : b < 76 ? 1 : Math.max(0, 1 - (b - 76) / 10f);
  }

  private static void leopard(LeopardSmileBustModel<?> model, LivingEntity entity, float pt) {
    model.pounce = sincePress(entity, ThroatPounceAbility.INSTANCE.get(), 14, pt);
    model.rend = sincePress(entity, RendingClawsAbility.INSTANCE.get(), 18, pt);
  }

  private static void allosaurus(AllosaurusSmileJawModel<?> model, LivingEntity entity, float pt) {
    model.bite = sincePress(entity, AllosaurusSmileForm.JURASSIC_BITE.get(), 14, pt);
    model.whip = sincePress(entity, AllosaurusSmileForm.TAIL_WHIP.get(), 16, pt);
  }

  private static void brachiosaurus(BrachiosaurusSmileNeckModel<?> model, LivingEntity entity, float pt) {
    model.lash = sincePress(entity, BrachiosaurusSmileForm.NECK_LASH.get(), 16, pt);
    model.crush = sincePress(entity, BrachiosaurusSmileForm.NECK_CRUSH.get(), 20, pt);
  }

  private static void pteranodon(PteranodonSmileWingsModel<?> model, LivingEntity entity, float pt) {
    model.dive = sincePress(entity, PteraDiveAbility.INSTANCE.get(), 16, pt);
    model.gust = sincePress(entity, PteranodonSmileForm.GUST.get(), 16, pt);
  }

  private static void phoenix(PhoenixSmileWingsModel<?> model, LivingEntity entity, float pt) {
    model.regen = sincePress(entity, PhoenixSmileForm.REGENERATING_FLAMES.get(), 100, pt);
    model.sweep = sincePress(entity, PhoenixSmileForm.WING_SWEEP.get(), 16, pt);
  }

  private static void daibutsu(DaibutsuSmileArmModel<?> model, LivingEntity entity, float pt) {
    model.shock = sincePress(entity, DaibutsuSmileForm.SHOCKWAVE.get(), 14, pt);
    model.meditate = sincePress(entity, DaibutsuSmileForm.MEDITATION.get(), 100, pt);
  }

  private static void hito(HitoSmileFaceModel<?> model, LivingEntity entity, float pt) {
    model.gaze = sincePress(entity, HitoSmileForm.BACK_GAZE.get(), 40, pt);
    model.cry = sincePress(entity, HitoSmileForm.TWIN_CRY.get(), 20, pt);
  }

  private static void axolotl(AxolotlSmileGillsModel<?> model, LivingEntity entity, float pt) {
    model.regen = sincePress(entity, AxolotlSmileForm.GILL_REGENERATION.get(), 120, pt);
    model.slap = sincePress(entity, AxolotlSmileForm.TAIL_SLAP.get(), 16, pt);
  }

  // The partial morph model for the given form, or null when the form is not active.
  private static EntityModel<?> form(LivingEntity entity, MorphInfo info) {
    // When isActive is false, the null makes the caller's instanceof test fail, so the chain moves
    // to the next form. A stored value that is not an EntityModel would throw ClassCastException
    // here.
    return info.isActive(entity) ? (EntityModel<?>) ModMorphs.Client.PARTIAL_MORPHS_RENDERERS.get(info) : null;
  }

  private static void bison(BisonSmileHumpModel<?> model, LivingEntity entity, float pt) {
    model.buck = sincePress(entity, HornedBuckAbility.INSTANCE.get(), 14, pt);
    model.snort = sincePress(entity, DustCloudAbility.INSTANCE.get(), 16, pt);
  }

  private static void giraffe(GiraffeSmileHamletModel<?> model, LivingEntity entity, float pt) {
    model.whip = sincePress(entity, NeckWhipAbility.INSTANCE.get(), 12, pt);
    // lookout uses a 200-tick span, so its value climbs by only 0.005 per tick.
    model.lookout = sincePress(entity, LookoutAbility.INSTANCE.get(), 200, pt);
  }

  private static void zou(ZouSmileTorsoModel<?> model, LivingEntity entity, float pt) {
    model.lash = sincePress(entity, TrunkWhipAbility.INSTANCE.get(), 14, pt);
    model.sneeze = sincePress(entity, ElephantHakkushonAbility.INSTANCE.get(), 20, pt);
  }

  private static void mammoth(MammothSmileTusksModel<?> model, LivingEntity entity, float pt) {
    // Mammoth and sai use running, which follows AbilityProgress while the ability runs, instead
    // of the cooldown-based sincePress; skewer spans 8 ticks and fleece 120.
    model.skewer = running(entity, TuskSkewerAbility.INSTANCE.get(), 8, pt);
    model.fleece = running(entity, FrostFleeceAbility.INSTANCE.get(), 120, pt);
  }

  private static void sai(SaiSmileTankModel<?> model, LivingEntity entity, float pt) {
    model.charge = running(entity, ArmoredChargeAbility.INSTANCE.get(), 10, pt);
    model.tank = running(entity, TankHideAbility.INSTANCE.get(), 120, pt);
  }

  // Progress of a running ability, 0 when it has not started or has finished.
  private static float running(LivingEntity entity, AbilityCore<?> core, int durationTicks, float pt) {
    float f = AbilityProgress.fraction(entity, core, durationTicks, pt);
    // Values at or below 0 and at or above 1 both become 0, so the result is either 0 or strictly
    // between 0 and 1; for example, 0.4 stays 0.4 while exactly 1.0 drops to 0.
    return f <= 0 || f >= 1 ? 0 : f;
  }

  // Progress since the ability went on cooldown, 0 once the duration has passed.
  private static float sincePress(LivingEntity entity, AbilityCore<?> core, int durationTicks, float pt) {
    // A missing link at any step yields 0: no capability, the ability not equipped, no cooldown
    // component, or not on cooldown.
    return AbilityCapability.get(entity)
        .map(props -> props.getEquippedAbility(core))
        .flatMap(inst -> inst.getComponent(ModAbilityComponents.COOLDOWN.get()))
        .filter(CooldownComponent::isOnCooldown)
        .map(cd -> {
          // elapsed grows as getCooldown falls below getStartCooldown. With start 100, current 93
          // and pt 0.5, elapsed is 7.5, and over 14 ticks that gives about 0.536; the value drops
          // to 0 once elapsed reaches 14.
          float elapsed = (cd.getStartCooldown() - cd.getCooldown()) + pt;
          float f = elapsed / durationTicks;
          // Math.max turns a negative fraction into 0; that happens when getCooldown exceeds
          // getStartCooldown by more than pt.
          return f >= 1 ? 0 : Math.max(0, f);
        })
        .orElse(0f);
  }
}
