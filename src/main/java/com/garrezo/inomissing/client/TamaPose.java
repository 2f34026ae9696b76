package com.garrezo.inomissing.client;

import com.garrezo.inomissing.abilities.tamatama.TamaHelper;
import com.garrezo.inomissing.abilities.tamatama.TamaLivesAbility;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.models.morphs.partials.TamaTamaEggModel;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.init.ModMorphs;

/**
 * Client-side reactions of the Tama Tama devil fruit: the lives display tick and the egg/chick
 * poses.
 */
@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT)
public final class TamaPose {

    private TamaPose() {
    }

    /** Lets the lives ability show itself on every client-side player that has it. */
    @SubscribeEvent
    public static void onTamaSeen(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();

        // Only players on the client side are handled.
        if (!entity.m_9236_().m_5776_() || !(entity instanceof Player)) {
            return;
        }

        TamaLivesAbility lives = TamaHelper.lives(entity);

        if (lives != null) {
            lives.show(entity);
        }
    }

    /** The egg shell cracks with the fraction of health lost: (max - current) / max. */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onTamaEggDrawn(RenderLivingEvent.Pre<?, ?> event) {
        LivingEntity entity = event.getEntity();

        // The crack is set only when the registered partial renderer really is the egg model.
        if (!((MorphInfo) MissingMorphs.TAMA_TAMA_EGG.get()).isActive(entity) || !(ModMorphs.Client.PARTIAL_MORPHS_RENDERERS.get(MissingMorphs.TAMA_TAMA_EGG.get()) instanceof TamaTamaEggModel model)) {
            return;
        }

        // Example: 5 of 20 health gives crack 0.75; full health gives 0.
        model.crack = 1.0F - entity.m_21223_() / entity.m_21233_();
    }

    /** Hides the outer layer of the body and limbs while the chick morph is active. */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onTamaChickDrawn(RenderLivingEvent.Pre<?, ?> event) {
        // Lowest priority applies these hidden flags after other handlers have set up the model.
        if (!(event.getRenderer().m_7200_() instanceof PlayerModel<?> model) || !((MorphInfo) MissingMorphs.TAMA_TAMA_CHICK.get()).isActive(event.getEntity())) {
            return;
        }

        // These flags are not restored here; the model is left with these parts hidden.
        model.f_103378_.f_104207_ = false;
        model.f_103375_.f_104207_ = false;
        model.f_103374_.f_104207_ = false;
        model.f_103377_.f_104207_ = false;
        model.f_103376_.f_104207_ = false;
    }

}
