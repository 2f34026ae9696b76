// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.api.damagesources.AbilityDamageSource (plain: damage from an ability, carrying its types, element and haki).
package xyz.pixelatedw.mineminenomi.api.damagesources;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;

public class AbilityDamageSource extends DamageSource {
    @Nullable
    private final AbilityCore<?> core;

    public AbilityDamageSource(Holder<DamageType> type, @Nullable Entity directEntity, @Nullable Entity causingEntity, @Nullable AbilityCore<?> core) {
        super(type, directEntity, causingEntity);
        this.core = core;
        if (core != null) {
            IDamageSourceHandler handler = IDamageSourceHandler.getHandler(this);
            handler.setSourceTypes(core.getSourceTypes().toArray(new SourceType[0]));
            handler.setElement(core.getSourceElement());
            handler.setHakiNature(core.getSourceHakiNature());
            if (handler instanceof DamageSourceHandler plain) {
                plain.addAbility(core);
            }
        }
    }

    @Nullable
    public AbilityCore<?> getAbilityCore() {
        return this.core;
    }
}
