// Stand-in for Forge's net.minecraftforge.common.capabilities.CapabilityToken (names a capability by its type:
// new CapabilityToken<MyType>(){}).
package net.minecraftforge.common.capabilities;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class CapabilityToken<T> {
    protected final String getType() {
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        if (type instanceof ParameterizedType parameterized) {
            type = parameterized.getRawType();
        }
        // This stub reads the type through reflection, while Forge has a transformer supply it.
        return ((Class<?>) type).getName().replace('.', '/');
    }

    @Override
    public String toString() {
        return "CapabilityToken[" + getType() + "]";
    }
}
